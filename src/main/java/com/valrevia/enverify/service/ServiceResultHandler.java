/*
 * Turns the outcomes of service calls into calls on the shared IDVerifyCallbackImpl. Callers
 * report a result through onSuccess or onFail with a ServiceType and an optional payload. The
 * payload is parked in a shared field, and the type is posted to one of two LiveData objects whose
 * permanent observers run serviceResponseAction on the main thread. There the type picks which
 * callback to fire, and the parked payload is passed on and then cleared. Because the payload sits
 * in a field rather than in the posted value, it is read when the observer runs, not when the
 * result was reported.
 */
package com.valrevia.enverify.service;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.valrevia.enverify.EnVerifyApi;
import com.valrevia.enverify.IDVerifyCallbackImpl;
import com.valrevia.enverify.models.enums.CloseSessionStatus;

import io.swagger.client.model.VerifyCallResultModel;
import io.swagger.client.model.VerifyCallSessionCloseResponse;
import io.swagger.client.model.VerifyMobileParameterGetResponse;

class ServiceResultHandler {

    static ServiceResultHandler instance;
    /**
     * Fetched once when this handler is built, so every dispatched result goes to this same
     * callback object.
     */
    IDVerifyCallbackImpl idVerifyCallbackImpl = IDVerifyCallbackImpl.getInstance();
    /**
     * Payloads waiting for dispatch: responseObject holds the payload of a success, and
     * errorObject holds the payload of a failure.
     */
    Object responseObject = null;
    Object errorObject = null;
    private MutableLiveData<ServiceCall.ServiceType> errorLiveData, successLiveData;

    ServiceResultHandler() {
        if (errorLiveData == null && successLiveData == null) {
            errorLiveData = new MutableLiveData<>();
            // observeForever needs no lifecycle owner, and these observers are never removed, so
            // they stay attached as long as the singleton lives.
            errorLiveData.observeForever(type -> serviceResponseAction(false, type, errorObject));

            successLiveData = new MutableLiveData<>();
            successLiveData.observeForever(type -> serviceResponseAction(true, type,responseObject));
        }
    }
    public static ServiceResultHandler getInstance(){
        if (instance == null) {
            instance = new ServiceResultHandler();
        }
        return instance;
    }

    void onSuccess(ServiceCall.ServiceType type, Object object) {
        // A null object leaves any earlier response in place instead of clearing it.
        if (object != null) {
            responseObject = object;
        }
        // postValue hands the type to the main thread, and if several types are posted before it
        // runs, only the last one is delivered.
        successLiveData.postValue(type);
    }

    void onSuccess(ServiceCall.ServiceType type) {
        // No payload is set here, so the observer reads whatever responseObject holds at dispatch,
        // which is normally null after the previous clear.
        successLiveData.postValue(type);
    }

    void onFail(ServiceCall.ServiceType type, Object object) {
        errorObject = object;
        errorLiveData.postValue(type);
    }

    /**
     * Runs on the main thread through the LiveData observers. status tells which LiveData fired,
     * and object is the parked payload.
     */
    private void serviceResponseAction(boolean status, ServiceCall.ServiceType type, Object object) {
        if (!status) {
            Log.i("ServiceResultHandler", "serviceResponseActionFAILED: " +type.toString()+"\n"+object );
        }
        switch (type) {
            case authToken:
                if (status) {
                    idVerifyCallbackImpl.onTokenGetSucceed();
                } else {
                    // On failure the payload is cast to String, so failures of these types must be
                    // reported with a String message or the cast throws ClassCastException.
                    idVerifyCallbackImpl.onTokenGetFailure((String) object);
                }
                break;
            case callSession:
                // A successful callSession fires no callback here, because onSessionStartSucceed
                // is called from the getSetting case.
                if (!status) {
                    idVerifyCallbackImpl.onSessionStartFailed((String) object);
                }
                break;
            case roomID:
                if (status) {
                    idVerifyCallbackImpl.onRoomIDSendSucceed();
                } else {
                    idVerifyCallbackImpl.onRoomIDSendFailed((String) object);
                }
                break;
            case customerIDDoc:
                if (status) {
                    idVerifyCallbackImpl.idDocStored();
                } else {
                    idVerifyCallbackImpl.idDocStoreFailed((String) object);
                }
                break;
            case customerChip:
                if (status) {
                    idVerifyCallbackImpl.nfcStored();
                } else {
                    idVerifyCallbackImpl.nfcStoreFailed((String) object);
                }
                break;
            case customerFace:
                if (status) {
                    idVerifyCallbackImpl.faceStored();
                } else {
                    idVerifyCallbackImpl.faceStoreFailed((String) object);
                }
                break;
            case integrationAdd:
                if (status) {
                    idVerifyCallbackImpl.onIntegrationSucceed();

                } else {
                    idVerifyCallbackImpl.onIntegrationFailed((String) object);
                }
                break;
            case callEndResult:
                if (status) {
                    // The success payload here must be a VerifyCallResultModel.
                    idVerifyCallbackImpl.onResultGetSucceed((VerifyCallResultModel) object);
                } else {
                    idVerifyCallbackImpl.onResultGetFailed((String) object);
                }
                break;
            case closeSession:
                if (status) {
                    VerifyCallSessionCloseResponse obj = (VerifyCallSessionCloseResponse) object;
                    if (obj != null && obj.getStatus() != null) {
                        // The response status value is mapped through
                        // CloseSessionStatus.fromValue. A null response or a null status both
                        // yield FAILURE, as does a failed call.
                        idVerifyCallbackImpl.callSessionCloseResult(CloseSessionStatus.fromValue(obj.getStatus().getValue()));
                    } else {
                        idVerifyCallbackImpl.callSessionCloseResult(CloseSessionStatus.FAILURE);
                    }
                } else {
                    idVerifyCallbackImpl.callSessionCloseResult(CloseSessionStatus.FAILURE);
                }
                break;
            case getSetting:
                if (status) {
                    VerifyMobileParameterGetResponse verifyMobileParameterGetResponse = (VerifyMobileParameterGetResponse) object;
                    // Settings are stored only when the call succeeded.
                    idVerifyCallbackImpl.setSettings(verifyMobileParameterGetResponse);
                }
                // This runs for both outcomes and passes status through, so session start is
                // reported even when settings could not be fetched, along with the session UUID
                // from EnVerifyApi.
                idVerifyCallbackImpl.onSessionStartSucceed(status, EnVerifyApi.getInstance().getSessionUUID());
                break;
            case videoAdd:
                if (status) {
                    idVerifyCallbackImpl.onVideoAddSucceed();
                }else
                {
                    idVerifyCallbackImpl.onVideoAddFailure((String) object);
                }
                break;
            case signing:
                if (status) {
                    idVerifyCallbackImpl.signingSucceed();
                }else
                {
                    // Failures of signing and sessionUpdate ignore the error payload, but it is
                    // still cleared below.
                    idVerifyCallbackImpl.signingFailed();
                }
                break;
            case sessionUpdate:
                if (status) {
                    idVerifyCallbackImpl.sessionUpdateSucceed();
                }else
                {
                    idVerifyCallbackImpl.sessionUpdateFailed();
                }
                break;
            // Types without a case fire no callback but still have their payload cleared below.
            default:
                break;
        }
        // The object of this outcome is cleared after each action so a later type posted without an
        // object does not see a stale one.
        if (status) {
            responseObject = null;
        } else {
            errorObject = null;
        }
    }
}
