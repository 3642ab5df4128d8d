package com.valrevia.enverify;

import com.torletor.idverify.interfaces.IDVerifyCallback;
import com.torletor.idverify.screenrecorder.ScreenRecordListener;

import com.valrevia.enverify.models.enums.CloseSessionStatus;

import io.swagger.client.model.VerifyCallResultModel;

/**
 * Everything the host Activity hears from the SDK: the engine steps, the screen-recording events and
 * the back-office results. EnVerifyApi.init wires the callback only when its context implements this.
 */
public interface EnVerifyCallback extends IDVerifyCallback, ScreenRecordListener {
    void agentCameraDisabled();
    void agentCameraEnabled();
    void callSessionCloseResult(CloseSessionStatus result);
    void faceStored();
    void faceStoreFailed();
    void idDocStored();
    void idDocStoreFailed();
    void nfcStored();
    void nfcStoreFailed();
    void nfcBACDataFailure();
    void maximumCallTimeExpired();
    void onIntegrationSucceed();
    void onIntegrationFailed();
    void onResultGetSucceed(VerifyCallResultModel result);
    void onResultGetFailed();
    void onRoomIDSendSucceed();
    void onRoomIDSendFailed();
    void onSessionStartSucceed(boolean succeeded, String sessionUUID);
    void onSessionStartFailed();
    void onVideoAddSucceed();
    void onVideoAddFailure(String errorMessage);
    void sessionUpdateSucceed();
    void sessionUpdateFailed();
    void signingSucceed();
    void signingFailed();
}
