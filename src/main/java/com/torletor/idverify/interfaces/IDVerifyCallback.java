/*
 * Listener contract a host must implement in full to follow a verification run. Most events carry
 * no data and only signal that a step was reached; agentRequest passes a text message, and
 * onFailure passes the state, an IDVerifyFailureCode and a message.
 */
package com.torletor.idverify.interfaces;

import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;

/**
 * Every engine event a host can receive, one method per reached step (see IDVerifyAPI.propertyChange).
 */
public interface IDVerifyCallback {
    void videoCallReady();
    void selfServiceReady();
    void idVerifyReady();
    void idSelfVerifyReady();
    void idRetry();
    void idTypeVerified();
    void fakeChecked();
    void idFrontCompleted();
    void idDocCompleted();
    void idDocVerified();
    void nfcReady();
    void nfcRetry();
    void nfcCompleted();
    void nfcVerified();
    void faceReady();
    void faceRetry();
    void faceDetected();
    void smileDetected();
    void eyeCloseDetected();
    void eyeCloseIntervalDetected();
    void rightEyeCloseDetected();
    void leftEyeCloseDetected();
    void faceLeftDetected();
    void faceRightDetected();
    void faceUpDetected();
    void faceCompleted();
    void faceStoreCompleted();
    void faceVerified();
    void retryFaceVerification();
    void retryTextVerification();
    void retryNFCVerification();
    void restartVerification();
    void localHangedUp();
    void remoteHangedUp();
    void forceHangup();
    void callWait();
    void callStarted();
    void resolutionChanged();
    void agentRequest(String message);
    void cardFrontDetected();
    void cardBackDetected();
    void cardHoloDetected();
    /**
     * The failure codes CardDetectionProcessor stores in the session are FakeIDCheckFailure, after
     * a hologram step times out, and IDTextRecognitionTimeout, after any other card step does.
     */
    void onFailure(IDVerifyState state, IDVerifyFailureCode code, String message);
}
