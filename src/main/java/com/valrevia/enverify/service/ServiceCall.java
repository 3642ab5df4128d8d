/*
 * Wraps the client's calls to the verification backend. Most public methods fill a request model,
 * wrap it in a signed message whose signature RequestHelpers computes over the inner message, and
 * send it asynchronously through ServiceApis; outcomes go to the shared ServiceResultHandler,
 * keyed by ServiceType. The expected order is setAuthClientInfo or setAuth2ClientInfo, then
 * initToken or initAuth2Token. A successful token response stores the bearer token and calls
 * postCallSession, whose own success sets the static isSessionCreated flag, replays queued
 * requests and fetches settings. Until that flag is set, the document, chip, face, room, log,
 * integration and end-result methods store their raw arguments in the static waitingRequests list
 * instead of sending. The session flag, queue, token and NFC flag are static and outlive
 * instances, while referenceID, canAutoClose and the token username are per instance and reset
 * when resetServiceCall replaces the singleton.
 */
package com.valrevia.enverify.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.valrevia.enverify.BuildConfig;
import com.valrevia.enverify.EnVerifyApi;
import com.valrevia.enverify.helpers.DeviceUtils;
import com.valrevia.enverify.helpers.RequestHelpers;
import com.valrevia.enverify.models.CustomerCard;
import com.valrevia.enverify.models.CustomerChip;
import com.valrevia.enverify.models.CustomerFace;
import com.valrevia.enverify.models.CustomerIdentityDoc;
import com.valrevia.enverify.models.SessionInfo;
import com.valrevia.enverify.models.User;
import com.valrevia.enverify.security.SecurityUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthClientInfo;
import io.swagger.client.model.AuthDeviceAppInfo;
import io.swagger.client.model.AuthDeviceInfo;
import io.swagger.client.model.AuthTokenRequest;
import io.swagger.client.model.AuthTokenResponse;
import io.swagger.client.model.AuthTokenValidationTypeEnum;
import io.swagger.client.model.BaseRequest;
import io.swagger.client.model.BaseResponse;
import io.swagger.client.model.DevicesDeviceTypeEnum;
import io.swagger.client.model.SignedMessageAuthTokenRequest;
import io.swagger.client.model.SignedMessageBaseRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentCancelRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentListMobileRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentSaveMobileRequest;
import io.swagger.client.model.SignedMessageVerifyAvailableAppointmentListRequest;
import io.swagger.client.model.SignedMessageVerifyCallIntegrationAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallLogAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionCloseRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionHandicappedRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionInfoAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionRoomRequest;
import io.swagger.client.model.SignedMessageVerifyDocumentSignGetMobileRequest;
import io.swagger.client.model.SignedMessageVerifyDocumentSignSetMobileRequest;
import io.swagger.client.model.VerifyAppointmentAddResponse;
import io.swagger.client.model.VerifyAppointmentCancelRequest;
import io.swagger.client.model.VerifyAppointmentCancelResponse;
import io.swagger.client.model.VerifyAppointmentListMobileRequest;
import io.swagger.client.model.VerifyAppointmentListMobileResponse;
import io.swagger.client.model.VerifyAppointmentSaveMobileModel;
import io.swagger.client.model.VerifyAppointmentSaveMobileRequest;
import io.swagger.client.model.VerifyAvailableAppointmentListRequest;
import io.swagger.client.model.VerifyAvailableAppointmentListResponse;
import io.swagger.client.model.VerifyCallAddressRegistrationModel;
import io.swagger.client.model.VerifyCallFaceAddRequest;
import io.swagger.client.model.VerifyCallFaceAddResponse;
import io.swagger.client.model.VerifyCallFaceModel;
import io.swagger.client.model.VerifyCallIDChipAddRequest;
import io.swagger.client.model.VerifyCallIDChipAddResponse;
import io.swagger.client.model.VerifyCallIDChipModel;
import io.swagger.client.model.VerifyCallIDDocAddRequest;
import io.swagger.client.model.VerifyCallIDDocAddResponse;
import io.swagger.client.model.VerifyCallIDDocModel;
import io.swagger.client.model.VerifyCallIDRegistrationModel;
import io.swagger.client.model.VerifyCallIntegrationAddRequest;
import io.swagger.client.model.VerifyCallIntegrationAddResponse;
import io.swagger.client.model.VerifyCallLogAddRequest;
import io.swagger.client.model.VerifyCallLogAddResponse;
import io.swagger.client.model.VerifyCallResultModel;
import io.swagger.client.model.VerifyCallResultResponse;
import io.swagger.client.model.VerifyCallSessionAddRequest;
import io.swagger.client.model.VerifyCallSessionAddResponse;
import io.swagger.client.model.VerifyCallSessionCloseRequest;
import io.swagger.client.model.VerifyCallSessionCloseResponse;
import io.swagger.client.model.VerifyCallSessionHandicappedRequest;
import io.swagger.client.model.VerifyCallSessionHandicappedResponse;
import io.swagger.client.model.VerifyCallSessionInfoAddRequest;
import io.swagger.client.model.VerifyCallSessionInfoAddResponse;
import io.swagger.client.model.VerifyCallSessionRoomRequest;
import io.swagger.client.model.VerifyCallSessionRoomResponse;
import io.swagger.client.model.VerifyCallTypeNameListResponse;
import io.swagger.client.model.VerifyCallVideoMobileAddRequest;
import io.swagger.client.model.VerifyDocumentSignGetMobileRequest;
import io.swagger.client.model.VerifyDocumentSignGetMobileResponse;
import io.swagger.client.model.VerifyDocumentSignSetMobileRequest;
import io.swagger.client.model.VerifyDocumentSignSetMobileResponse;
import io.swagger.client.model.VerifyMobileParameterGetResponse;
import io.swagger.client.model.VerifySignedMessageCallFaceAddRequest;
import io.swagger.client.model.VerifySignedMessageCallIDChipAddRequest;
import io.swagger.client.model.VerifySignedMessageCallIDDocAddRequest;
import io.swagger.client.model.VerifySignedMessageCallVideoMobileAddRequest;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

/**
 * Reached through getInstance. The constructor is public, so separate instances can exist, but all
 * of them read and write the same static session flag, request queue, token and NFC flag, while
 * the per-instance fields differ between them.
 */
public class ServiceCall {
    /**
     * Replaced by resetServiceCall, which throws away the per-instance settings held by the old
     * object, such as canAutoClose, referenceID and usernameForToken.
     */
    private static ServiceCall instance = null;
    /**
     * Battery level captured in setAuthClientInfo or setAuth2ClientInfo. It stays 0 if neither ran
     * or the read did not happen, and is later sent as call-log text and passed to setSessionInfo
     * after the session is created.
     */
    private float deviceBatteryLevel;
    /**
     * Gate for the queueing methods: while false, postRoomID, postIdDocData, postNfcData,
     * postFaceData, postCallLog, postIntegrationAdd and getCallEndResult enqueue their arguments,
     * and callSessionClose and sessionUpdate send nothing. It is set true only in
     * postCallSession's callback and back to false by resetServiceCall.
     */
    private static Boolean isSessionCreated = false;
    /**
     * Static, so it keeps its value across resetServiceCall. It is sent as the session's
     * NFC-exists field and decides which NFC log code is written once the session is created.
     */
    private static Boolean deviceHasNFC = false;
    private final boolean isLoggingEnabled = true;
    /**
     * Reference passed to the session request that the token callbacks start. It is cleared right
     * after a session is created, so a later session does not reuse it.
     */
    private String referenceID = null;
    /**
     * Sent as the session's auto-close flag. Each new instance starts with false, so it must be
     * set again after resetServiceCall.
     */
    private boolean canAutoClose;
    /**
     * Client description built by setAuthClientInfo and attached to the plain token requests; null
     * until that method gets past its Activity cast and package lookup.
     */
    public AuthClientInfo authClientInfo = null;
    /**
     * Full token request built by setAuth2ClientInfo and reused by the signed token methods, which
     * overwrite its user name before signing it.
     */
    public AuthTokenRequest authTokenRequest = null;
    /**
     * Shared result sink. Each success or failure notification in this class goes through it with
     * a ServiceType key; the appointment methods bypass it and use the caller's callback instead.
     */
    private final ServiceResultHandler serviceResultHandler;
    /**
     * Tracks whether settings were fetched: it is null until getSettings answers, then true on a
     * successful response and false otherwise. Values are posted, so they reach observers later
     * and a read right after setIsSettingsGet may still see the old value.
     */
    public MutableLiveData<Boolean> isSettingsGet = new MutableLiveData<>();


    /**
     * Tags both the queued-request entries and the handler callbacks, so a post method and its
     * notifications share one key. The token flow reports its failures under both authToken and
     * callSession.
     */
    enum ServiceType {
        authToken, callSession, customerIDDoc, customerChip, customerFace, integrationAdd, roomID, callLogAdd, closeSession, callEndResult, getSetting, videoAdd, signing, sessionUpdate
    }

    /**
     * Used as both user name and password by initToken, and as the user name by initAuth2Token. It
     * is overwritten through setUsernameForToken and returns to this default on resetServiceCall.
     */
    private String usernameForToken = "mobile";


    /**
     * Static FIFO of pending calls. Each entry is a one-key map from the call's ServiceType to the
     * raw arguments it was invoked with, in parameter order, so postWaitingRequests can cast them
     * back by index. Because arguments are stored instead of built requests, timestamps and
     * signatures are computed again at replay time.
     */
    private static final ArrayList<HashMap<ServiceType, ArrayList<Object>>> waitingRequests = new ArrayList<>();

    /**
     * Fetches the handler singleton once per instance; auto-close starts off until a caller
     * enables it.
     */
    public ServiceCall() {
        serviceResultHandler = ServiceResultHandler.getInstance();
        canAutoClose = false;
    }

    /**
     * Takes effect only for sessions opened after this call, since the value is read when
     * postCallSession builds its message.
     */
    public void setCanAutoClose(boolean canAutoClose) {
        this.canAutoClose = canAutoClose;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards until
     * resetServiceCall swaps in a new one.
     */
    public static ServiceCall getInstance() {
        if (instance == null) {
            instance = new ServiceCall();
        }
        return instance;
    }


    /**
     * Must be set before the session is opened to reach the server in the session message; its
     * value survives resets.
     */
    public static void setDeviceHasNFC(Boolean hasNFC) {
        deviceHasNFC = hasNFC;
    }

    public static boolean getDeviceHasNFC() {
        return deviceHasNFC;
    }

    /**
     * Returns null before any value has been set, because the LiveData is created without an
     * initial value; callers that unbox it must handle that case.
     */
    public Boolean getIsSettingsGet() {
        return isSettingsGet.getValue();
    }

    /**
     * Uses postValue, so the update can be made from any thread and reaches observers
     * asynchronously on the main thread.
     */
    public void setIsSettingsGet(Boolean value) {
        isSettingsGet.postValue(value);
    }

    /**
     * Reflects only whether a session request got a response this run; it is not checked against
     * the server afterwards.
     */
    public static Boolean getIsSessionCreated() {
        return isSessionCreated;
    }

    /**
     * Only affects the session request started by the token callbacks; postCallSession clears it
     * after a session is created.
     */
    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    /**
     * Must be called before the token methods that read it; initTokenWithUserName and
     * initAuth2TokenWithUserName take their name as an argument instead.
     */
    public void setUsernameForToken(String username) {
        this.usernameForToken = username;
    }

    public static void setIsSessionCreated(Boolean isSessionCreated) {
        ServiceCall.isSessionCreated = isSessionCreated;
    }

    /**
     * Returns the class to its pre-session state: queued calls are dropped without being sent, the
     * cached token is nulled and a fresh instance replaces the old one, losing its referenceID,
     * canAutoClose and username. The NFC flag is static and keeps its value.
     */
    public static void resetServiceCall() {
        ServiceCall.setIsSessionCreated(false);
        // Cleared before the flag matters again, so no argument list from the old run is replayed
        // into a new session.
        ServiceCall.clearWaitingRequests();
        token = null;
        instance = new ServiceCall();
    }

    /**
     * Builds the client description used by the plain token requests and captures the battery
     * level. The context must be an Activity for the display metrics; any exception, including a
     * failed cast or missing package info, is only printed, leaving authClientInfo at its previous
     * value and the battery level unread.
     */
    private void setAuthClientInfo(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Resolution is written height first, then width: a portrait screen 1080 pixels wide
            // and 2400 tall gives "2400x1080". The date-time is the default string form of the
            // current time.
            authClientInfo = new AuthClientInfo()
                    .version(pInfo.versionName)
                    .device(DeviceUtils.getDeviceName())
                    .resolution(dm.heightPixels + "x" + dm.widthPixels)
                    .platform("Android " + DeviceUtils.osVersion())
                    .language(Locale.getDefault().getLanguage())
                    .dateTime(java.util.Calendar.getInstance().getTime().toString());
            // Read after the client info, so an exception here still leaves authClientInfo built.
            deviceBatteryLevel = DeviceUtils.getDeviceBatteryLevel(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the token request used by initAuth2Token and initAuth2TokenWithUserName; it must run
     * before those, which dereference authTokenRequest directly and would throw
     * NullPointerException on a null field. It needs an Activity context like setAuthClientInfo,
     * and any exception is only printed, leaving authTokenRequest unchanged.
     */
    public void setAuth2ClientInfo(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Read before the request is built, unlike setAuthClientInfo, so the battery level is
            // kept even if a later step throws.
            deviceBatteryLevel = DeviceUtils.getDeviceBatteryLevel(context);

            // One random registration id per call, shared by the app and device sections so both
            // carry the same id; calling this method again produces a new id.
            String registrationId = UUID.randomUUID().toString();
            // The user name set here is a placeholder, because both signed token methods overwrite
            // it before signing. Resolution again follows height-then-width, and the nested client
            // block mirrors what setAuthClientInfo builds.
            authTokenRequest = new AuthTokenRequest()
                    .domain("")
                    .userName("mobile")
                    .password("")
                    .authType(null)
                    .domainType(null)
                    .validationType(AuthTokenValidationTypeEnum.NONE)
                    .app(new AuthDeviceAppInfo()
                            .app("mobile")
                            .version(BuildConfig.SDK_VERSION)
                            .locale(Locale.getDefault().getLanguage())
                            .registrationId(registrationId))
                    .device(new AuthDeviceInfo()
                            .type(DevicesDeviceTypeEnum.MOBILEPHONE)
                            .brand(Build.BRAND)
                            .model(DeviceUtils.getDeviceName())
                            .modelVersion(Build.VERSION.CODENAME)
                            .OS("Android")
                            .osVersion(DeviceUtils.osVersion())
                            .resolution(dm.heightPixels + "x" + dm.widthPixels)
                            .locale(Locale.getDefault().getLanguage())
                            .info(null)
                            .registrationId(registrationId))
                    .client(new AuthClientInfo()
                            .version(pInfo.versionName)
                            .device(DeviceUtils.getDeviceName())
                            .platform("Android " + DeviceUtils.osVersion())
                            .resolution(dm.heightPixels + "x" + dm.widthPixels)
                            .language(Locale.getDefault().getLanguage())
                            .dateTime(java.util.Calendar.getInstance().getTime().toString())
                            .tokens(null));
            if (BuildConfig.DEBUG) Log.i("TAGG", "setAuthClientInfo: "+authTokenRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays queued calls in insertion order through the current singleton, casting each stored
     * argument list back by index, then empties the queue. It must run only after isSessionCreated
     * is true, because the replayed methods then send instead of enqueueing again and the list
     * does not grow while it is walked. With the flag still false, each replay would append a new
     * entry and the size-bound loop would not end.
     */
    private static void postWaitingRequests() {
        for (int i = 0; i < waitingRequests.size(); i++) {
            HashMap<ServiceType, ArrayList<Object>> hashMap = waitingRequests.get(i);
            if (BuildConfig.DEBUG) Log.i("ServiceCall", "postWaitingRequests: " + hashMap);
            // Each entry holds exactly one key, so the else-if chain picks that key; a type with
            // no branch here would be dropped by the clear below.
            if (hashMap.containsKey(ServiceType.roomID)) {
                ArrayList<Object> list = hashMap.get(ServiceType.roomID);
                getInstance().postRoomID((String) list.get(0));
            } else if (hashMap.containsKey(ServiceType.customerIDDoc)) {
                ArrayList<Object> list = hashMap.get(ServiceType.customerIDDoc);
                // The card may be null in the stored list; postIdDocData skips the card images in
                // that case.
                getInstance().postIdDocData((CustomerIdentityDoc) list.get(0), (CustomerCard) list.get(1));
            } else if (hashMap.containsKey(ServiceType.customerChip)) {
                ArrayList<Object> list = hashMap.get(ServiceType.customerChip);
                getInstance().postNfcData((CustomerChip) list.get(0));
            } else if (hashMap.containsKey(ServiceType.customerFace)) {
                ArrayList<Object> list = hashMap.get(ServiceType.customerFace);
                getInstance().postFaceData((CustomerFace) list.get(0));
            } else if (hashMap.containsKey(ServiceType.callLogAdd)) {
                ArrayList<Object> list = hashMap.get(ServiceType.callLogAdd);
                // The code is non-empty here, since postCallLog drops empty codes before queueing
                // them.
                getInstance().postCallLog((String) list.get(0), (String) list.get(1));
            } else if (hashMap.containsKey(ServiceType.integrationAdd)) {
                ArrayList<Object> list = hashMap.get(ServiceType.integrationAdd);
                // Argument order must match postIntegrationAdd's queueing order: type, reference,
                // data, ID model, address model.
                getInstance().postIntegrationAdd(
                        (String) list.get(0),
                        (String) list.get(1),
                        (String) list.get(2),
                        (VerifyCallIDRegistrationModel) list.get(3),
                        (VerifyCallAddressRegistrationModel) list.get(4)
                );
            } else if (hashMap.containsKey(ServiceType.callEndResult)) {
                ArrayList<Object> list = hashMap.get(ServiceType.callEndResult);
                // No arguments were stored for this type; the empty list only marks the pending
                // request.
                getInstance().getCallEndResult();
            }
        }
        // Cleared once after the loop, so entries are removed only after every stored call has
        // been dispatched.
        clearWaitingRequests();
    }

    public static void clearWaitingRequests() {
        waitingRequests.clear();
    }

    /**
     * Last bearer token from any token method; static and package-visible, and nulled by
     * resetServiceCall.
     */
    static String token;

    /**
     * Plain token request using usernameForToken as both user name and password, with the client
     * info from setAuthClientInfo. On success it installs the bearer token, queues the SDK version
     * log and starts the call session; failures are reported under both authToken and callSession
     * so handlers waiting on either step are told.
     */
    private void initToken() {
        AuthTokenRequest request = new AuthTokenRequest();
        request.userName(usernameForToken);
        request.password(usernameForToken);
        request.setClient(authClientInfo);
        if (BuildConfig.DEBUG) Log.i("Servisssss", "token request: " + request);
        ApiCallback results = new ApiCallback<AuthTokenResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "ex: " + ex);
                serviceResultHandler.onFail(ServiceType.authToken, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
                serviceResultHandler.onFail(ServiceType.callSession, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(AuthTokenResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                StringBuilder message = new StringBuilder();
                message.append("onSuccess()\t");
                // A response counts as successful only when it is non-null and its success flag is
                // non-null and true; a null flag takes the failure branch instead of throwing
                // while unboxing.
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    // A successful response without a token is reported only under callSession,
                    // not authToken.
                    if (result.getToken() == null) {
                        message.append("Result is successful but token is null. Token:  ").append(result.getToken());
                        serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                        return;
                    }
                    if (result.getToken() != null) {
                        token = result.getToken();
                        ServiceApis.getInstance().setBearerToken(token);
                        // No session exists yet at this point, so this log is queued and goes out
                        // in the replay after postCallSession succeeds, ahead of the device logs
                        // that call adds.
                        postCallLog("A_SDK_VERSION: ", BuildConfig.SDK_VERSION + "");
                        // Uses the User singleton and no room id, and the reference and continue
                        // flag current at callback time; the session flag itself is set in that
                        // call's own callback.
                        getInstance().postCallSession(User.getInstance(), null, referenceID, EnVerifyApi.getInstance().getIsContinue());
                        Log.i("Servisssss", "token received");
                    } else {
                        message.append("Beklenmedik bir hata oluştu.");
                        serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                    }
                } else {
                    // The failure text says whether the response was missing or carried a false or
                    // null success flag.
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.authToken, message.toString());
                    serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        try {
            // An ApiException thrown while starting the request is only printed, so no handler
            // notification follows in that case.
            ServiceApis.getInstance().getAuthApi().apiAuthTokenPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only refreshes the bearer token for the given user name, which is also sent as the password.
     * It starts no session and reports nothing to the handler; outcomes are logged in debug builds
     * only.
     */
    private void initTokenWithUserName(String userName) {
        AuthTokenRequest request = new AuthTokenRequest();
        request.userName(userName);
        request.password(userName);
        request.setClient(authClientInfo);
        ApiCallback results = new ApiCallback<AuthTokenResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                if (BuildConfig.DEBUG) Log.i("Servisssss", "token onFailure: " + String.valueOf(request));
            }

            @Override
            public void onSuccess(AuthTokenResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                if (BuildConfig.DEBUG) Log.i("Servisssss", "token onSuccess: " + String.valueOf(request));
                token = result.getToken();
                ServiceApis.getInstance().setBearerToken(token);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("Servisssss", "token request: " + request);
        try {
            ServiceApis.getInstance().getAuthApi().apiAuthTokenPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed counterpart of initToken: it sets the user name on the shared authTokenRequest from
     * setAuth2ClientInfo, signs it and sends it to the auth2 endpoint. Its callbacks match
     * initToken, so success stores the token and starts the session. Because authTokenRequest is
     * shared, the name written here stays on it for later calls.
     */
    public void initAuth2Token() {
        SignedMessageAuthTokenRequest request = new SignedMessageAuthTokenRequest();
        authTokenRequest.userName(usernameForToken);
        authTokenRequest.userName(usernameForToken);
        // The name is set before the signature is computed, since the signature is built over this
        // message and a later change would not be covered.
        request.setMessage(authTokenRequest);
        request.signature(RequestHelpers.getInstance().getMessageSignatureModel(authTokenRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "token request: " + request);
        ApiCallback results = new ApiCallback<AuthTokenResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "ex: " + ex);
                serviceResultHandler.onFail(ServiceType.authToken, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
                serviceResultHandler.onFail(ServiceType.callSession, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(AuthTokenResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                StringBuilder message = new StringBuilder();
                message.append("onSuccess()\t");
                // Same success rule as initToken: a non-null response with a true flag and a
                // non-null token starts the session.
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    if (result.getToken() == null) {
                        message.append("Result is successful but token is null. Token:  ").append(result.getToken());
                        serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                        return;
                    }
                    if (result.getToken() != null) {
                        token = result.getToken();
                        ServiceApis.getInstance().setBearerToken(token);
                        // Queued, as in initToken, because the session flag is still false here.
                        postCallLog("A_SDK_VERSION: ", BuildConfig.SDK_VERSION + "");
                        getInstance().postCallSession(User.getInstance(), null, referenceID, EnVerifyApi.getInstance().getIsContinue());
                        Log.i("Servisssss", "token received");
                    } else {
                        message.append("Beklenmedik bir hata oluştu.");
                        serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                    }
                } else {
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.authToken, message.toString());
                    serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("TAGG", "initAuth2TokenWithUserName: "+request.toString());
        try {
            ServiceApis.getInstance().getAuth2Api().apiAuth2TokenPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed counterpart of initTokenWithUserName. It overwrites the shared request's user name
     * with the argument, and initAuth2Token sets its own name again before signing. Only the
     * bearer token is updated; no session starts and the handler hears nothing.
     */
    public void initAuth2TokenWithUserName(String userName) {
        SignedMessageAuthTokenRequest request = new SignedMessageAuthTokenRequest();
        authTokenRequest.userName(userName);
        authTokenRequest.userName(userName);
        request.setMessage(authTokenRequest);
        request.signature(RequestHelpers.getInstance().getMessageSignatureModel(authTokenRequest));
        ApiCallback results = new ApiCallback<AuthTokenResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                if (BuildConfig.DEBUG) Log.i("Servisssss", "token onFailure: " + String.valueOf(request));
            }

            @Override
            public void onSuccess(AuthTokenResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                if (BuildConfig.DEBUG) Log.i("Servisssss", "token onSuccess: " + String.valueOf(request));
                // Replaces the bearer token used by every later request through ServiceApis.
                token = result.getToken();
                ServiceApis.getInstance().setBearerToken(token);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("TAGG", "initAuth2TokenWithUserName: "+request.toString());
        if (BuildConfig.DEBUG) Log.i("Servisssss", "token request: " + request);
        try {
            ServiceApis.getInstance().getAuth2Api().apiAuth2TokenPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a recorded video through the API version chosen by the caller. The video body
     * travels on the outer request, while the signed inner message carries only the file name,
     * recordName plus ".mp4", with empty content and hash fields. It ignores isSessionCreated, so
     * it is sent at once whatever the session state.
     */
    public void postRecordedVideo(String recordName, String byteArrayContent, int version) {
        VerifySignedMessageCallVideoMobileAddRequest request = new VerifySignedMessageCallVideoMobileAddRequest();
        VerifyCallVideoMobileAddRequest content = new VerifyCallVideoMobileAddRequest();
        request.content(byteArrayContent);
        content.fileName(recordName + ".mp4");
        // The signed message keeps these fields empty, so the signature covers only the file name,
        // not the video bytes.
        content.content("");
        content.contentHash("");
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));

        ApiCallback<BaseResponse> videoServiceResult = new ApiCallback<BaseResponse>() {

            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "video add ex: " + ex);
                serviceResultHandler.onFail(ServiceType.videoAdd, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(BaseResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "video add result: " + result);
                serviceResultHandler.onSuccess(ServiceType.videoAdd);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                // Logs the bytes-written count on each upload progress update; success and failure
                // are reported under videoAdd.
                Log.i("Servisssss", "Recorded video uploading: " + bytesWritten);
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("Servisssss", "video add request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi(version).apiVerifyVideoAddPostAsync(request, videoServiceResult);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the room id for the current session; before a session exists the id is queued and sent
     * by postWaitingRequests.
     */
    public void postRoomID(String roomID) {
        SignedMessageVerifyCallSessionRoomRequest request = new SignedMessageVerifyCallSessionRoomRequest();
        VerifyCallSessionRoomRequest roomRequest = new VerifyCallSessionRoomRequest();
        roomRequest.setRoomId(roomID);
        request.setMessage(roomRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(roomRequest));
        ApiCallback results = new ApiCallback<VerifyCallSessionRoomResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                ex.printStackTrace();
                Log.i("Servisssss", "room id ex: " + ex);
                // Failures are reported under roomID so the room flow can react; success is
                // reported under the same key.
                serviceResultHandler.onFail(ServiceType.roomID, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallSessionRoomResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                System.out.println(result);
                serviceResultHandler.onSuccess(ServiceType.roomID);
                Log.i("Servisssss", "room id result: " + result);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        // The request and callback above are built in both branches, but only the raw room id is
        // stored when queueing, so the replay rebuilds and re-signs the request.
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(roomID);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.roomID, objects);
            waitingRequests.add(hashMap);
        } else {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "room id request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifySessionRoomPostAsync(request, results);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Times a signed base request: the start time is taken when the method is called and the end
     * time inside the success callback, so the measured span includes request building and
     * callback dispatch. Both outcomes are written to the call log.
     */
    public void speedCheck() {
        SignedMessageBaseRequest request = new SignedMessageBaseRequest();
        BaseRequest content = new BaseRequest();
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));
        Calendar calendar = java.util.Calendar.getInstance();
        ApiCallback results = new ApiCallback<BaseResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                postCallLog("A_DEVICE_CONNECTION_SPEED_FAILED", "failure: " + ex.getMessage());
            }

            @Override
            public void onSuccess(BaseResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                postCallLog("A_DEVICE_CONNECTION_SPEED_COMPLETED", "");
                Calendar resultCalendar = java.util.Calendar.getInstance();
                // Elapsed seconds, from the two millisecond timestamps divided by 1000.
                float timeDifference = (resultCalendar.getTime().getTime() - calendar.getTime().getTime()) / 1000f;
                if (result.isIsSuccessful() && result.getResult() != null && result.getResult().getMessage() != null) {
                    // Treats the message length in characters as bytes: a 500,000-character
                    // message over 2.0 seconds gives 0.5 × 8 / 2 = 2.00 Mbps. With zero elapsed
                    // time the float division yields Infinity, or NaN when the message is empty.
                    float resultMbit = ((result.getResult().getMessage().length() / 1000000f) * 8) / timeDifference;
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    postCallLog("A_DEVICE_CONNECTION_SPEED:", String.format("%.2f", resultMbit) + " Mbps ");
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
    }

    /**
     * Copies the timing fields of a SessionInfo one to one into the signed info message and sends
     * it at once, without checking or queueing on the session flag. Results are only logged; the
     * handler is not told of success or failure.
     */
    public void postSessionInfo(SessionInfo sessionInfo) {
        SignedMessageVerifyCallSessionInfoAddRequest request = new SignedMessageVerifyCallSessionInfoAddRequest();
        VerifyCallSessionInfoAddRequest content = new VerifyCallSessionInfoAddRequest();
        content.setConnectionType(sessionInfo.getConnectionType());
        content.setNfCIsOpen(sessionInfo.getNfCIsOpen());
        content.setIdTypeCheckStart(sessionInfo.getIdTypeCheckStart());
        content.setIdTypeCheckFinish(sessionInfo.getIdTypeCheckFinish());
        content.setHologramStart(sessionInfo.getHologramStart());
        content.setHologramFinish(sessionInfo.getHologramFinish());
        content.setIdDocFrontStart(sessionInfo.getIdDocFrontStart());
        content.setIdDocFrontFinish(sessionInfo.getIdDocFrontFinish());
        content.setIdDocBackStart(sessionInfo.getIdDocBackStart());
        content.setIdDocBackFinish(sessionInfo.getIdDocBackFinish());
        content.setIdChipStart(sessionInfo.getIdChipStart());
        content.setIdChipFinish(sessionInfo.getIdChipFinish());
        content.setFaceStart(sessionInfo.getFaceStart());
        content.setFaceFinish(sessionInfo.getFaceFinish());
        content.setSmileStart(sessionInfo.getSmileStart());
        content.setSmileFinish(sessionInfo.getSmileFinish());
        content.setEyeCloseIntervalStart(sessionInfo.getEyeCloseIntervalStart());
        content.setEyeCloseIntervalFinish(sessionInfo.getEyeCloseIntervalFinish());
        content.setEyeCloseStart(sessionInfo.getEyeCloseStart());
        content.setEyeCloseFinish(sessionInfo.getEyeCloseFinish());
        content.setFaceRightStart(sessionInfo.getFaceRightStart());
        content.setFaceRightFinish(sessionInfo.getFaceRightFinish());
        content.setFaceLeftStart(sessionInfo.getFaceLeftStart());
        content.setFaceLeftFinish(sessionInfo.getFaceLeftFinish());
        content.setFaceUpStart(sessionInfo.getFaceUpStart());
        content.setFaceUpFinish(sessionInfo.getFaceUpFinish());
        content.setRoomSendMobile(sessionInfo.getRoomSendMobile());
        content.setCallRequest(sessionInfo.getCallRequest());
        content.setWaitCall(sessionInfo.getWaitCall());
        content.setStartCall(sessionInfo.getStartCall());
        // Battery comes from the SessionInfo, not from the deviceBatteryLevel field of this class.
        content.setBattery(sessionInfo.getBattery());
        request.setMessage(content);
        // Signed after every field is copied, so the signature covers the full set of timings.
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "call session info request: " + request);
        ApiCallback results = new ApiCallback<VerifyCallSessionInfoAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                ex.printStackTrace();
                Log.i("Servisssss", "session info service ex: " + ex);
            }

            @Override
            public void onSuccess(VerifyCallSessionInfoAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "session info service result: " + result);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifySessionInfoAddPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the verification session. It copies the user's identity and contact data, the room and
     * reference ids, the NFC and auto-close flags and the continue flag into the signed message.
     * Device name and battery logs are issued first; since no session exists yet they are queued
     * and go out in the replay after success.
     */
    public void postCallSession(User user, String roomID, String referenceID, boolean isContinue) {

        SignedMessageVerifyCallSessionAddRequest request = new SignedMessageVerifyCallSessionAddRequest();
        VerifyCallSessionAddRequest content = new VerifyCallSessionAddRequest();
        content.setIdentityType(user.getIdentityType());
        content.setHandicapped(user.isHandicapped());
        content.setIdentityNo(user.getIdentityNo());
        content.setSurname(user.getLastName());
        content.setName(user.getFirstName());
        content.setType(user.getCallType());
        content.setPhone(user.getPhone());
        content.setEmail(user.getEmail());
        content.setRoomId(roomID);
        content.setReference(referenceID);
        // Read at build time, so setDeviceHasNFC must be called before this method for the server
        // to see the right value.
        content.setNfCExists(deviceHasNFC);
        content.setCanAutoClose(canAutoClose);
        content.setVideoId(null);
        content.setData(null);
        content.setContinue(isContinue);
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "call session request: " + request);
        postCallLog("DEVICE_NAME", DeviceUtils.getDeviceName());
        postCallLog("A_DEVICE_BATTERY_LEVEL", "Battery Level: " + deviceBatteryLevel);
        // The charging status is read from the context held by EnVerifyApi, not from an argument.
        postCallLog("A_DEVICE_BATTERY_PLUG", " " + DeviceUtils.getBatteryChargingStatus(EnVerifyApi.getInstance().getApiContext()));
        ApiCallback results = new ApiCallback<VerifyCallSessionAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                ex.printStackTrace();
                Log.i("Servisssss", "call service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.callSession, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallSessionAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                // Order matters: the flag is set before the replay so replayed methods send
                // instead of re-queueing. The flag and the replay happen before the success field
                // is checked, so queued calls go out even when the response reports failure.
                setIsSessionCreated(true);
                // Qualified with ServiceCall.this because the parameter named referenceID shadows
                // the field inside this callback.
                ServiceCall.this.referenceID = null;
                postWaitingRequests();
                // The battery level captured during client-info setup is handed on here for the
                // session info record.
                EnVerifyApi.getInstance().setSessionInfo(deviceBatteryLevel);
                // These logs are sent directly, since the flag is already set.
                if (getDeviceHasNFC()) {
                    postCallLog("NFC_EXIST", "");

                } else {
                    postCallLog("NFC_NOT_EXIST", "");
                }

                StringBuilder message = new StringBuilder();
                message.append("onSuccess()\t");
                // Only a successful response stores the session UUID, starts the room-id observer
                // and requests settings, which in turn update isSettingsGet.
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    EnVerifyApi.getInstance().setSessionUUID(result.getSessionUId());
                    EnVerifyApi.getInstance().roomIdSenderStartObserver();
                    getInstance().getSettings();
                } else {
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.callSession, message.toString());
                }

                Log.i("Servisssss", "call service result: " + result);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };

        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifySessionAddPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the identity-document record. Parsed fields go into the data model; images
     * go on the outer request as Base64 while their hashes go into the signed message, so the
     * signature covers the hashes but not the image bodies. Without a session, the document and
     * card are queued and the whole request, with a fresh timestamp, is rebuilt at replay.
     */
    public void postIdDocData(CustomerIdentityDoc customerIdentityDoc, CustomerCard customerCard) {
        VerifySignedMessageCallIDDocAddRequest request = new VerifySignedMessageCallIDDocAddRequest();
        VerifyCallIDDocAddRequest content = new VerifyCallIDDocAddRequest();
        VerifyCallIDDocModel data = new VerifyCallIDDocModel();

        data.setGender(customerIdentityDoc.getGender());
        // Taken when the request is built, so a queued document carries the replay time, not the
        // capture time.
        data.dateTime(RequestHelpers.dateToOffset(Calendar.getInstance().getTime()));
        data.setBirthDate(customerIdentityDoc.getBirthday());
        data.setDocumentNo(customerIdentityDoc.getDocumentNo());
        data.setExpireDate(customerIdentityDoc.getExpiryDate());
        data.setIdentityNo(customerIdentityDoc.getIdentityNo());
        // The id type is sent as its string form.
        data.setIdentityType(String.valueOf(customerIdentityDoc.getIdType()));
        data.setName(customerIdentityDoc.getName());
        // Front-side values are set only when present; a null leaves the field unset.
        if (customerIdentityDoc.getFrontBirthDay() != null) {
            data.setFrontBirthDate(customerIdentityDoc.getFrontBirthDay());
        }
        if (customerIdentityDoc.getFrontDocumentNo() != null) {
            data.setFrontDocumentNo(customerIdentityDoc.getFrontDocumentNo());
        }
        if (customerIdentityDoc.getFrontExpiryDate() != null) {
            data.setFrontExpireDate(customerIdentityDoc.getFrontExpiryDate());
        }
        // Check digits go through Character.getNumericValue: '7' gives 7, a letter such as 'A'
        // gives 10 and a filler such as '<' gives -1.
        data.setBirthDateCheckDigit(Character.getNumericValue(customerIdentityDoc.getCheckDigitBirthDay()));
        data.setDocumentNoCheckDigit(Character.getNumericValue(customerIdentityDoc.getCheckDigitDocumentNo()));
        data.setExpireDateCheckDigit(Character.getNumericValue(customerIdentityDoc.getCheckDigitExpiryDate()));
        // The nationality must be non-null here. When it equals "TUR" it is sent as it is;
        // otherwise the country value is sent in the nationality field.
        if (customerIdentityDoc.getNationality().equals("TUR")) {
            data.setNationality(customerIdentityDoc.getNationality());
        } else {
            data.setNationality(customerIdentityDoc.getCountry());
        }
        data.setSurname(customerIdentityDoc.getSurname());
        data.setIdIssuer(customerIdentityDoc.getIdIssuer());
        // Optional data fields are copied only when present, into the external data slots.
        if (customerIdentityDoc.getOptionalData1() != null) {
            data.setExternalData1(customerIdentityDoc.getOptionalData1());
        }
        if (customerIdentityDoc.getOptionalData2() != null) {
            data.setExternalData2(customerIdentityDoc.getOptionalData2());
        }
        if (customerIdentityDoc.getBarcodeValue() != null) {
            data.setBarcodeIdentityNo(customerIdentityDoc.getBarcodeValue());
        }

        // Each key present in the card's bitmap map adds three things: the PNG bytes as Base64 on
        // the outer request, a hash of the reduced PNG bytes in the signed message and the score
        // from the confidence map. A key with a bitmap must also have a confidence entry, because
        // its value is unboxed with doubleValue. Each bitmap is PNG-encoded twice, once for the
        // body and once for the hash.
        if (customerCard != null) {
            if (customerCard.bitmapList.get("turi1f_all") != null) {
                request.setFrontDocumentGeneralContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_all"))));
                content.setFrontDocumentGeneralContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_all")))));
                data.setFrontDocumentGeneralScore(customerCard.confidenceList.get("turi1f_all").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_gender") != null) {
                request.setFrontDocumentGenderNationaltiyContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_gender"))));
                content.setFrontDocumentGenderNationaltiyContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_gender")))));
                data.setFrontDocumentGenderNationaltiyScore(customerCard.confidenceList.get("turi1f_gender").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_hologram1") != null) {
                request.setFrontDocumentHoloFirstContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_hologram1"))));
                content.setFrontDocumentHoloFirstContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_hologram1")))));
                data.setFrontDocumentHoloFirstScore(customerCard.confidenceList.get("turi1f_hologram1").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_hologram2") != null) {
                request.setFrontDocumentHoloSecondContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_hologram2"))));
                content.setFrontDocumentHoloSecondContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_hologram2")))));
                data.setFrontDocumentHoloSecondScore(customerCard.confidenceList.get("turi1f_hologram2").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_guilloche1") != null) {
                request.setFrontDocumentGuillocheFirstContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_guilloche1"))));
                content.setFrontDocumentGuillocheFirstContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_guilloche1")))));
                data.setFrontDocumentGuillocheFirstScore(customerCard.confidenceList.get("turi1f_guilloche1").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_guilloche2") != null) {
                request.setFrontDocumentGuillocheSecondContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_guilloche2"))));
                content.setFrontDocumentGuillocheSecondContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_guilloche2")))));
                data.setFrontDocumentGuillocheSecondScore(customerCard.confidenceList.get("turi1f_guilloche2").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_flag") != null) {
                request.setFrontDocumentFlagContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_flag"))));
                content.setFrontDocumentFlagContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_flag")))));
                data.setFrontDocumentFlagScore(customerCard.confidenceList.get("turi1f_flag").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_signature") != null) {
                request.setFrontDocumentSignatureContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_signature"))));
                content.setFrontDocumentSignatureContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_signature")))));
                data.setFrontDocumentSignatureScore(customerCard.confidenceList.get("turi1f_signature").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_biophoto") != null) {
                request.setFrontDocumentBioPhotoContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_biophoto"))));
                content.setFrontDocumentBioPhotoContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_biophoto")))));
                data.setFrontDocumentBioPhotoScore(customerCard.confidenceList.get("turi1f_biophoto").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1f_mli") != null) {
                request.setFrontDocumentGhostImageContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1f_mli"))));
                content.setFrontDocumentGhostImageContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1f_mli")))));
                data.setFrontDocumentGhostImageScore(customerCard.confidenceList.get("turi1f_mli").doubleValue());
            }

            // Back-side keys follow the same body, hash and score pattern as the front-side keys
            // above; a missing key simply leaves its three fields unset.
            if (customerCard.bitmapList.get("turi1b_all") != null) {
                request.setBackDocumentGeneralContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_all"))));
                content.setBackDocumentGeneralContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_all")))));
                data.setBackDocumentGeneralScore(customerCard.confidenceList.get("turi1b_all").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1b_assembly") != null) {
                request.setBackDocumentAssemblyContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_assembly"))));
                content.setBackDocumentAssemblyContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_assembly")))));
                data.setBackDocumentAssemblyScore(customerCard.confidenceList.get("turi1b_assembly").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1b_ICAOlogo") != null) {
                request.setBackDocumentICAOLogoContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_ICAOlogo"))));
                content.setBackDocumentICAOLogoContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_ICAOlogo")))));
                data.setBackDocumentICAOLogoScore(customerCard.confidenceList.get("turi1b_ICAOlogo").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1b_chip") != null) {
                request.setBackDocumentChipContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_chip"))));
                content.setBackDocumentChipContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_chip")))));
                data.setBackDocumentChipScore(customerCard.confidenceList.get("turi1b_chip").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1b_barcod") != null) {
                request.setBackDocumentBarcodeContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_barcod"))));
                content.setBackDocumentBarcodeContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_barcod")))));
                data.setBackDocumentBarcodeScore(customerCard.confidenceList.get("turi1b_barcod").doubleValue());
            }
            if (customerCard.bitmapList.get("turi1b_guilloche1") != null) {
                request.setBackDocumentGuillocheContent(byteArrayToBase64(bitmapToByteArray(customerCard.bitmapList.get("turi1b_guilloche1"))));
                content.setBackDocumentGuillocheContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerCard.bitmapList.get("turi1b_guilloche1")))));
                data.setBackDocumentGuillocheScore(customerCard.confidenceList.get("turi1b_guilloche1").doubleValue());
            }
        }
        // Raw page images on the document are already bytes and are Base64-encoded without PNG
        // conversion; a null page is left out and an empty array becomes null through
        // byteArrayToBase64.
        if (customerIdentityDoc.getBackPage() != null) {
            request.setBackDocumentContent(byteArrayToBase64(customerIdentityDoc.getBackPage()));
        }
        if (customerIdentityDoc.getFace() != null) {
            request.setFaceDocumentContent(byteArrayToBase64(customerIdentityDoc.getFace()));
        }
        if (customerIdentityDoc.getFrontPage() != null) {
            request.setFrontDocumentContent(byteArrayToBase64(customerIdentityDoc.getFrontPage()));
        }
        if (customerIdentityDoc.getHoloPage() != null) {
            request.setHoloDocumentContent(byteArrayToBase64(customerIdentityDoc.getHoloPage()));
        }
        content.setData(data);
        // Hashes of the raw pages use the same reduce-then-hash path as the card images and are
        // written into the signed message before signing.
        if (customerIdentityDoc.getBackPage() != null) {
            content.setBackDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(customerIdentityDoc.getBackPage())));
        }
        if (customerIdentityDoc.getFace() != null) {
            content.setFaceDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(customerIdentityDoc.getFace())));
        }
        if (customerIdentityDoc.getFrontPage() != null) {
            content.setFrontDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(customerIdentityDoc.getFrontPage())));
        }
        if (customerIdentityDoc.getHoloPage() != null) {
            content.setHoloDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(customerIdentityDoc.getHoloPage())));
        }
        // The message is complete before the signature is computed; a field set after this point
        // would not be covered by it.
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));

        ApiCallback results = new ApiCallback<VerifyCallIDDocAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "iddoc service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.customerIDDoc, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallIDDocAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "iddoc service result: " + result);
                // Reported as success only for a non-null response with a true flag; otherwise the
                // failure text tells which check failed.
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    serviceResultHandler.onSuccess(ServiceType.customerIDDoc);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.customerIDDoc, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        // Only the original arguments are queued, so a null card stays null at replay and no
        // images are lost or added.
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(customerIdentityDoc);
            objects.add(customerCard);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.customerIDDoc, objects);
            waitingRequests.add(hashMap);
        } else {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "iddoc service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyIDDocAddPostAsync(request, results);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds and sends the chip-read record, with the same queue-until-session rule as the
     * document upload. The face bitmap, when present, is PNG-encoded and sent as Base64 on the
     * outer request with its hash in the signed message.
     */
    public void postNfcData(CustomerChip customerChip) {
        VerifySignedMessageCallIDChipAddRequest request = new VerifySignedMessageCallIDChipAddRequest();
        VerifyCallIDChipAddRequest content = new VerifyCallIDChipAddRequest();
        VerifyCallIDChipModel data = new VerifyCallIDChipModel();

        data.setBirthDate(customerChip.getBirthday());
        // Timestamp of request building, so a queued chip read also carries the replay time.
        data.dateTime(RequestHelpers.dateToOffset(java.util.Calendar.getInstance().getTime()));
        data.setDocumentNo(customerChip.getDocumentNo());
        data.setGender(customerChip.getGender());
        data.setExpireDate(customerChip.getExpiryDate());
        data.setIdentityNo(customerChip.getIdentityNo());
        data.setIdentityType(customerChip.getIdentityType());

        // With the flag set, the chip's name fields are used directly; otherwise the holder name
        // fields are preferred and fall back to the plain name when null.
        if (EnVerifyApi.getInstance().getIsGetDG1Name()) {
            data.setName(customerChip.getName());
            data.setSurname(customerChip.getSurname());
        } else {
            data.setName((customerChip.getNameOfHolder() != null ? customerChip.getNameOfHolder() : customerChip.getName()));
            data.setSurname(customerChip.getSurnameOfHolder() != null ? customerChip.getSurnameOfHolder() : customerChip.getSurname());
        }

        data.setNationality(customerChip.getNationality());
        if (customerChip.getFace() != null) {
            request.faceDocumentContent(byteArrayToBase64(bitmapToByteArray(customerChip.getFace())));
            // The bitmap is encoded again for the hash, as in postIdDocData.
            content.setFaceDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(bitmapToByteArray(customerChip.getFace()))));
        }

        // Active and passive results are sent for every document type, unlike the chip-auth result
        // below.
        data.setActiveAuthSucceeded(customerChip.isActiveAuthSucceeded());
        data.setPassiveAuthSucceeded(customerChip.isPassiveAuthSucceeded());
        // The chip-auth result is sent only when the identity type is known and is not "I"; for
        // "I" or a null type the field is left unset.
        if (customerChip.getIdentityType() != null && !customerChip.getIdentityType().equals("I")) {
            data.setChipAuthSucceeded(customerChip.isChipAuthSucceeded());
        }

        data.setPublicKey(customerChip.getPublicKey());

        // Data is attached before signing, so the signature covers the names, results and key.
        content.setData(data);
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));
        ApiCallback results = new ApiCallback<VerifyCallIDChipAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "nfc service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.customerChip, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallIDChipAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "nfc service result: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    serviceResultHandler.onSuccess(ServiceType.customerChip);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.customerChip, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(customerChip);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.customerChip, objects);
            waitingRequests.add(hashMap);
        } else {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "nfc service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyIDChipAddPostAsync(request, results);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends the face-match record, with the same queue-until-session rule as the other
     * uploads. The face image is already bytes, so it is Base64-encoded directly, and its hash
     * goes into the signed message.
     */
    public void postFaceData(CustomerFace customerFace) {
        VerifySignedMessageCallFaceAddRequest request = new VerifySignedMessageCallFaceAddRequest();
        VerifyCallFaceAddRequest content = new VerifyCallFaceAddRequest();
        VerifyCallFaceModel data = new VerifyCallFaceModel();

        data.dateTime(RequestHelpers.dateToOffset(java.util.Calendar.getInstance().getTime()));
        data.setChipConfidence(customerFace.getChipConfidence());
        data.setChipDistance(customerFace.getChipDistance());
        data.setConfidence(customerFace.getIdConfidence());
        // Adds 0.001 before rounding to three decimals half up: 0.85649 becomes 0.85749 and then
        // 0.857.
        data.setAntiSpoofing(round(customerFace.getSelfieAntispoofing() + 0.001, 3));

        if (customerFace.getFace() != null) {
            request.setFaceDocumentContent(byteArrayToBase64(customerFace.getFace()));
            content.setFaceDocumentContentHash(SecurityUtils.getSha256(SecurityUtils.reduceData(customerFace.getFace())));
        }
        // Document-match distance, paired with the confidence set above; chip values come from
        // their own getters.
        data.setDistance(customerFace.getIdDistance());
        data.setLeftEyeCloseConfidence(customerFace.getLeftEyeCloseConfidence());
        data.setRightEyeCloseConfidence(customerFace.getRightEyeCloseConfidence());
        data.setSmilingConfidence(customerFace.getSmilingConfidence());

        content.setData(data);
        request.setMessage(content);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(content));
        ApiCallback results = new ApiCallback<VerifyCallFaceAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                StringBuilder message = new StringBuilder();
                // The failure text appends the data model's string form so the handler sees what
                // was sent.
                message.append("onFailure() exceptionMsg: ").append(ex.getMessage()).
                        append("\tstatusCode: ").append(statusCode).
                        append("\n").
                        append("data: ").append(data);
                serviceResultHandler.onFail(ServiceType.customerFace, message.toString());
                Log.i("Servisssss", "face service ex: " + ex + "\ndetail: " + message);
            }

            @Override
            public void onSuccess(VerifyCallFaceAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "face service result: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    serviceResultHandler.onSuccess(ServiceType.customerFace);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.customerFace, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        // Stores only the face object; the replay rebuilds the timestamp, rounding, hash and
        // signature.
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(customerFace);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.customerFace, objects);
            waitingRequests.add(hashMap);
        } else {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "face service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyFaceAddPostAsync(request, results);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a code and message to the server call log. A null or empty code is dropped at once,
     * not queued. Without a session the pair is queued; otherwise it is sent, and failures are
     * only logged locally, so callers get no notice.
     */
    public void postCallLog(String code, String msg) {
        if (code == null || code.isEmpty()) {
            return;
        }

        SignedMessageVerifyCallLogAddRequest request = new SignedMessageVerifyCallLogAddRequest();
        VerifyCallLogAddRequest logAddRequest = new VerifyCallLogAddRequest();
        logAddRequest.setCode(code);
        logAddRequest.setMessage(msg);
        request.setMessage(logAddRequest);
        // Signed over the code and message only.
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(logAddRequest));
        ApiCallback results = new ApiCallback<VerifyCallLogAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "log service ex: " + ex);
            }

            @Override
            public void onSuccess(VerifyCallLogAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "log service result: " + result);

            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        // Logs called before the session exists keep their call order in the queue and are
        // replayed in that order.
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(code);
            objects.add(msg);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.callLogAdd, objects);
            waitingRequests.add(hashMap);
        } else {
            // The "Live" code is still sent; only its debug log line is skipped.
            if (!code.equals("Live")) {
                if (BuildConfig.DEBUG) Log.i("Servisssss", "log service request: " + request);
            }
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyLogAddPostAsync(request, results);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the call's final result and passes it to the handler; queued with no arguments
     * until a session exists.
     */
    public void getCallEndResult() {
        SignedMessageBaseRequest request = new SignedMessageBaseRequest();
        BaseRequest baseRequest = new BaseRequest();
        request.setMessage(baseRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(baseRequest));
        ApiCallback results = new ApiCallback<VerifyCallResultResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "callEndResult service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.callEndResult, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallResultResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "callEndResult service result: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    // A successful response without data is reported with an empty result model,
                    // so the handler receives a non-null object on success.
                    if (result.getData() == null) {
                        serviceResultHandler.onSuccess(ServiceType.callEndResult, new VerifyCallResultModel());
                    } else {
                        serviceResultHandler.onSuccess(ServiceType.callEndResult, result.getData());
                    }
                } else {
                    // The failure text carries the whole response's string form, including a null
                    // response.
                    serviceResultHandler.onFail(ServiceType.callEndResult, "onSuccess()\tresult: " + result);
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        // Logged before the session check, so a queued request is also logged here.
        if (BuildConfig.DEBUG) Log.i("Servisssss", "callEndResult service request: " + request);

        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.callEndResult, objects);
            waitingRequests.add(hashMap);
        } else {
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyResultGetPostAsync(request, results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the appointments for the identity stored on the User singleton. The caller's callback
     * receives the response directly; this method neither queues nor checks the session flag, and
     * an ApiException thrown while starting the call is only printed.
     */
    public void getAppointmentsRequest(ApiCallback<VerifyAppointmentListMobileResponse> callback) {
        SignedMessageVerifyAppointmentListMobileRequest request = new SignedMessageVerifyAppointmentListMobileRequest();
        VerifyAppointmentListMobileRequest appointmentRequest = new VerifyAppointmentListMobileRequest();
        User user = User.getInstance();
        appointmentRequest.setIdentityNo(user.getIdentityNo());
        appointmentRequest.setIdentityType(user.getIdentityType());
        request.setMessage(appointmentRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(appointmentRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "Appointments request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifyAppointmentListPostAsync(request, callback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the call type names with an empty signed base request, sending the response straight
     * to the caller's callback.
     */
    public void getCallTypes(ApiCallback<VerifyCallTypeNameListResponse> callback) {
        SignedMessageBaseRequest request = new SignedMessageBaseRequest();
        BaseRequest callTypeRequest = new BaseRequest();
        request.setMessage(callTypeRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(callTypeRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "CallTypes request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifyCallTypeListPostAsync(request, callback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists free appointment slots of one call type between the two dates; the caller's callback
     * handles the response and dates are passed through unchanged.
     */
    public void getAvailableAppointmentsRequest(String callType, OffsetDateTime startDate, OffsetDateTime endDate, ApiCallback<VerifyAvailableAppointmentListResponse> callback) {
        SignedMessageVerifyAvailableAppointmentListRequest request = new SignedMessageVerifyAvailableAppointmentListRequest();
        VerifyAvailableAppointmentListRequest appointmentRequest = new VerifyAvailableAppointmentListRequest();
        appointmentRequest.setCallType(callType);
        appointmentRequest.setStartDate(startDate);
        appointmentRequest.setEndDate(endDate);
        request.setMessage(appointmentRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(appointmentRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "Available Appointment request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifyAppointmentAvailableListPostAsync(request, callback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Books an appointment: name, contact and identity come from the User singleton, while call
     * type, date, start time, id, uid and code come from the arguments. The signature is computed
     * after every field is set.
     */
    public void postSaveAppointmentRequest(String callType, String startTime, OffsetDateTime date, Long id, UUID uuid, String code, ApiCallback<VerifyAppointmentAddResponse> callback) {
        SignedMessageVerifyAppointmentSaveMobileRequest request = new SignedMessageVerifyAppointmentSaveMobileRequest();
        VerifyAppointmentSaveMobileRequest saveRequest = new VerifyAppointmentSaveMobileRequest();
        VerifyAppointmentSaveMobileModel dataModel = new VerifyAppointmentSaveMobileModel();
        User user = User.getInstance();
        dataModel.setName(user.getFirstName());
        dataModel.setSurname(user.getLastName());
        dataModel.setPhone(user.getPhone());
        dataModel.setEmail(user.getEmail());
        dataModel.setIdentityType(user.getIdentityType());
        dataModel.setIdentityNo(user.getIdentityNo());
        dataModel.setCallType(callType);
        dataModel.setDate(date);
        dataModel.setStartTime(startTime);
        saveRequest.setData(dataModel);
        saveRequest.setCode(code);
        saveRequest.setUid(uuid);
        saveRequest.setId(id);
        request.setMessage(saveRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(saveRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "postSaveAppointmentRequest: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifyAppointmentSavePostAsync(request, callback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the appointment of the given call type for the identity on the User singleton.
     */
    public void postCancelAppointment(String callType, ApiCallback<VerifyAppointmentCancelResponse> callback) {
        SignedMessageVerifyAppointmentCancelRequest request = new SignedMessageVerifyAppointmentCancelRequest();
        VerifyAppointmentCancelRequest cancelRequest = new VerifyAppointmentCancelRequest();
        User user = User.getInstance();
        cancelRequest.setIdentityNo(user.getIdentityNo());
        cancelRequest.setIdentityType(user.getIdentityType());
        cancelRequest.callType(callType);
        request.setMessage(cancelRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(cancelRequest));
        if (BuildConfig.DEBUG) Log.i("Servisssss", "cancelAppointment: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifyAppointmentCancelPostAsync(request, callback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends integration data, with the call type, phone and email taken from the User singleton at
     * build time. Before a session exists the five arguments are queued in parameter order,
     * matching the casts in postWaitingRequests.
     */
    public void postIntegrationAdd(String type, String reference, String data, VerifyCallIDRegistrationModel idRegistrationModel, VerifyCallAddressRegistrationModel addressRegistrationModel) {

        SignedMessageVerifyCallIntegrationAddRequest request = new SignedMessageVerifyCallIntegrationAddRequest();

        VerifyCallIntegrationAddRequest addRequest = new VerifyCallIntegrationAddRequest();
        User user = User.getInstance();
        addRequest.setType(type);
        addRequest.setReference(reference);
        // Read from User when the request is built, so a queued call uses the user's values at
        // replay time.
        addRequest.setCallType(user.getCallType());
        addRequest.setData(data);
        addRequest.setPhone(user.getPhone());
        addRequest.setEmail(user.getEmail());
        addRequest.setIdRegistration(idRegistrationModel);
        addRequest.addressRegistration(addressRegistrationModel);
        request.setMessage(addRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(addRequest));
        ApiCallback results = new ApiCallback<VerifyCallIntegrationAddResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "integration add service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.integrationAdd, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyCallIntegrationAddResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "integration add service result: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    serviceResultHandler.onSuccess(ServiceType.integrationAdd);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    serviceResultHandler.onFail(ServiceType.integrationAdd, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (!isSessionCreated) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.add(type);
            objects.add(reference);
            objects.add(data);
            objects.add(idRegistrationModel);
            objects.add(addressRegistrationModel);
            HashMap<ServiceType, ArrayList<Object>> hashMap = new HashMap<>();
            hashMap.put(ServiceType.integrationAdd, objects);
            waitingRequests.add(hashMap);
        } else {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "integration add service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifyIntegrationAddPostAsync(request, results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First signing step: fetches the data to sign, hands the response to
     * EnVerifyApi.hashReadyData and then calls setSigning. Outcomes go only to the call log; the
     * handler hears nothing from this step, so a failure here ends the flow without a signing
     * callback.
     */
    public void getSigningMethod() {
        SignedMessageVerifyDocumentSignGetMobileRequest request = new SignedMessageVerifyDocumentSignGetMobileRequest();
        VerifyDocumentSignGetMobileRequest getRequest = new VerifyDocumentSignGetMobileRequest();
        request.setMessage(getRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(getRequest));
        ApiCallback results = new ApiCallback<VerifyDocumentSignGetMobileResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "signing get service ex: " + ex);
                postCallLog("A_SIGNING_GET_FAILED", "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyDocumentSignGetMobileResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    postCallLog("A_SIGNING_GET_SUCCEED", "");
                    EnVerifyApi.getInstance().hashReadyData(result);
                    // Runs after hashReadyData, and setSigning reads its data and signature from
                    // EnVerifyApi.
                    setSigning();
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    postCallLog("A_SIGNING_GET_FAILED", message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };

        if (BuildConfig.DEBUG) Log.i("Servisssss", "signing get service request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifySigningGetPostAsync(request, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second signing step: sends the data and signature currently held by EnVerifyApi, writes the
     * outcome to the call log and reports it to the handler under the signing type.
     */
    public void setSigning() {
        SignedMessageVerifyDocumentSignSetMobileRequest request = new SignedMessageVerifyDocumentSignSetMobileRequest();
        VerifyDocumentSignSetMobileRequest getRequest = new VerifyDocumentSignSetMobileRequest();
        getRequest.data(EnVerifyApi.getInstance().getDataToHash());
        getRequest.setSignature(EnVerifyApi.getInstance().getCreatedSignature());
        request.setMessage(getRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(getRequest));
        ApiCallback results = new ApiCallback<VerifyDocumentSignSetMobileResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "signing get service ex: " + ex);
                postCallLog("A_SIGNING_SET_FAILED", "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
                serviceResultHandler.onFail(ServiceType.signing, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyDocumentSignSetMobileResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    postCallLog("A_SIGNING_SET_SUCCEED", "");
                    serviceResultHandler.onSuccess(ServiceType.signing);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    postCallLog("A_SIGNING_SET_FAILED", message.toString());
                    serviceResultHandler.onFail(ServiceType.signing, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("Servisssss", "signing set service request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifySigningSetPostAsync(request, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the mobile settings, called after a successful session add. Each outcome writes the
     * call log, updates isSettingsGet and notifies the handler; success passes the full response.
     */
    public void getSettings() {
        SignedMessageBaseRequest request = new SignedMessageBaseRequest();
        BaseRequest settingsRequest = new BaseRequest();
        request.setMessage(settingsRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(settingsRequest));
        ApiCallback results = new ApiCallback<VerifyMobileParameterGetResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "setting get service ex: " + ex);
                postCallLog("A_SETTINGS_GET_FAILED", "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
                // The LiveData is set before the handler call, so code reacting to the failure can
                // see the false value once it is posted.
                setIsSettingsGet(false);
                serviceResultHandler.onFail(ServiceType.getSetting, "onFailure() exceptionMsg: " + ex.getMessage() +
                        "\tstatusCode: " + statusCode);
            }

            @Override
            public void onSuccess(VerifyMobileParameterGetResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "settings get response: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    postCallLog("A_SETTINGS_GET_SUCCEED", "");
                    setIsSettingsGet(true);
                    serviceResultHandler.onSuccess(ServiceType.getSetting, result);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    postCallLog("A_SETTINGS_GET_FAILED", message.toString());
                    setIsSettingsGet(false);
                    serviceResultHandler.onFail(ServiceType.getSetting, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (BuildConfig.DEBUG) Log.i("Servisssss", "get settings request: " + request);
        try {
            ServiceApis.getInstance().getVerifyApi().apiVerifySettingGetPostAsync(request, results);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session on the server only if one was created; otherwise nothing is sent and no
     * callback fires. The session flag is not changed here.
     */
    public void callSessionClose(boolean isFinished) {
        SignedMessageVerifyCallSessionCloseRequest request = new SignedMessageVerifyCallSessionCloseRequest();
        VerifyCallSessionCloseRequest closeRequest = new VerifyCallSessionCloseRequest();
        closeRequest.setFinished(isFinished);

        request.setMessage(closeRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(closeRequest));
        ApiCallback results = new ApiCallback<VerifyCallSessionCloseResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "callSessionClose service ex: " + ex);
                serviceResultHandler.onFail(ServiceType.closeSession, ex.getMessage());
            }

            @Override
            public void onSuccess(VerifyCallSessionCloseResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "callSessionClose service result: " + result);
                // With isFinished false any response counts as success; with true the success flag
                // decides and a failure passes the result's message.
                if (!isFinished) {
                    serviceResultHandler.onSuccess(ServiceType.closeSession, result);
                } else {
                    if (result.isIsSuccessful()) {
                        serviceResultHandler.onSuccess(ServiceType.closeSession, result);
                    } else {
                        serviceResultHandler.onFail(ServiceType.closeSession, result.getResult().getMessage());
                    }
                }

            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (isSessionCreated) {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "callSessionClose service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifySessionClosePostAsync(request, results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the handicapped flag as a session update, only when a session exists. Outcomes are
     * written to the call log and reported under sessionUpdate.
     */
    public void sessionUpdate(boolean isHandicapped) {
        SignedMessageVerifyCallSessionHandicappedRequest request = new SignedMessageVerifyCallSessionHandicappedRequest();
        VerifyCallSessionHandicappedRequest closeRequest = new VerifyCallSessionHandicappedRequest();
        closeRequest.setHandicapped(isHandicapped);

        request.setMessage(closeRequest);
        request.setSignature(RequestHelpers.getInstance().getMessageSignatureModel(closeRequest));
        ApiCallback results = new ApiCallback<VerifyCallSessionHandicappedResponse>() {
            @Override
            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                Log.i("Servisssss", "sessionUpdate service ex: " + ex);
                postCallLog("A_SESSION_UPDATE_FAILED", ex.getMessage());
                serviceResultHandler.onFail(ServiceType.sessionUpdate, ex.getMessage());
            }
            @Override
            public void onSuccess(VerifyCallSessionHandicappedResponse result, int statusCode, Map<String, List<String>> responseHeaders) {

                Log.i("Servisssss", "sessionUpdate service result: " + result);
                if (result != null && result.isIsSuccessful() != null && result.isIsSuccessful()) {
                    postCallLog("A_SESSION_UPDATE_SUCCEED", "");
                    serviceResultHandler.onSuccess(ServiceType.sessionUpdate, result);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("onSuccess()\t");
                    if (result == null) {
                        message.append("result = null");
                    } else {
                        message.append("result.isIsSuccessful() = ").append(result.isIsSuccessful());
                    }
                    postCallLog("A_SESSION_UPDATE_FAILED", message.toString());
                    serviceResultHandler.onFail(ServiceType.sessionUpdate, message.toString());
                }
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        if (isSessionCreated) {
            if (BuildConfig.DEBUG) Log.i("Servisssss", "sessionUpdate service request: " + request);
            try {
                ServiceApis.getInstance().getVerifyApi().apiVerifySessionUpdatePostAsync(request, results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes a bitmap as PNG bytes; the quality argument is ignored for PNG because the format is
     * lossless.
     */
    private byte[] bitmapToByteArray(Bitmap originalBitmap) {
        // Works on a bitmap created from the original, so the caller's bitmap is passed only as a
        // source.
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null for null or empty input, so the matching content field stays null;
     * Base64.DEFAULT wraps output into lines.
     */
    private String byteArrayToBase64(byte[] byteArrayBitmap) {
        if (byteArrayBitmap != null && byteArrayBitmap.length != 0) {
            return Base64.encodeToString(byteArrayBitmap, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * Rounds half up to decimalPlace digits through BigDecimal.valueOf, which starts from the
     * double's shortest decimal string: round(0.1235, 3) gives 0.124. The float result may carry a
     * small binary error. A negative place count throws.
     */
    public static float round(double d, int decimalPlace) {
        if (decimalPlace < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        bigDecimal = bigDecimal.setScale(decimalPlace, RoundingMode.HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Calls the status endpoint synchronously, blocking the calling thread. Any response that
     * arrives without an ApiException marks the certificate valid, even when the response reports
     * no success; an ApiException marks it invalid. Other runtime exceptions are not caught here.
     */
    public void checkServiceStatus() {
        try {
            Log.i("Servisssss", "Status Get isSuccess: " + ServiceApis.getInstance().getStatusApi().apiStatusGetGet().isIsSuccessful());
            EnVerifyApi.getInstance().setIsCertificateValid(true);
        } catch (ApiException e) {
            EnVerifyApi.getInstance().setIsCertificateValid(false);
            e.printStackTrace();
        }

    }

}
