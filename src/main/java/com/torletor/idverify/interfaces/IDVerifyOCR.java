/*
 * Narrower listener for document-only hosts: apart from stopIDVerify, each method repeats one from
 * IDVerifyCallback with the same name and signature, so one host class can implement both.
 */
package com.torletor.idverify.interfaces;

import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;

/**
 * Events for a host that only reads the ID document.
 */
public interface IDVerifyOCR {
    void idSelfVerifyReady();
    void idRetry();
    void idFrontCompleted();
    void idDocCompleted();
    void idDocVerified();
    void retryTextVerification();
    void stopIDVerify();
    void cardFrontDetected();
    void cardBackDetected();
    void cardHoloDetected();
    void onFailure(IDVerifyState state, IDVerifyFailureCode code, String message);
}
