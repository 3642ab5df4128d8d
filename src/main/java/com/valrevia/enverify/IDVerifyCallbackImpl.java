/*
 * Relays the verification and call events of the IDVerify engine to the hosting screen, and
 * records each one before passing it on. getInstance builds one shared object, and init must run
 * on it before any event arrives, because init fills the collaborator fields and casts the context
 * into the EnVerifyCallback listener that most handlers call last. A typical handler posts a
 * call-log entry or a transaction log, sets a flag on the shared SessionInfo and posts it, then
 * forwards the event. Completion events also copy the engine's document, chip and face models into
 * the app's own singletons and post them. setSettings applies server parameters for OCR mode,
 * timeouts, the maximum call timer and the screen-recording window, and setRecordingStopOperations
 * and the recorder callbacks later close that window.
 */
package com.valrevia.enverify;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.valrevia.enverify.helpers.ApplicationState;
import com.valrevia.enverify.helpers.DeviceUtils;
import com.valrevia.enverify.models.CustomerCard;
import com.valrevia.enverify.models.CustomerChip;
import com.valrevia.enverify.models.CustomerFace;
import com.valrevia.enverify.models.CustomerIdentityDoc;
import com.valrevia.enverify.models.NfcBACData;
import com.valrevia.enverify.models.SessionInfo;
import com.valrevia.enverify.models.User;
import com.valrevia.enverify.models.enums.CloseSessionStatus;
import com.valrevia.enverify.service.ServiceCall;
import com.torletor.idverify.activitylog.LogTxn;
import com.torletor.idverify.activitylog.TxnCode;
import com.torletor.idverify.models.IDVerifyAPI;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.Camera2Device;

import io.swagger.client.model.VerifyCallResultModel;
import io.swagger.client.model.VerifyMobileParameterGetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the same listener interface it wraps, so the engine can report to this object and the
 * hosting screen still receives every event after it has been logged.
 */
public class IDVerifyCallbackImpl implements EnVerifyCallback {

    /**
     * The hosting context, cast in init. Every forwarded event ends here, so the context must
     * implement EnVerifyCallback.
     */
    private EnVerifyCallback callback;
    private IDVerifyAPI idVerify;
    private Context context;
    private LogTxn logTxn;
    private VSession vSession;
    private CustomerIdentityDoc customerIdentityDoc;
    private CustomerChip customerChip;
    private CustomerFace customerFace;
    private CustomerCard customerCard;
    private ServiceCall serviceCall;
    /**
     * Lazily created shared object. Its flags, counters and timer persist between calls until a
     * handler resets them.
     */
    private static IDVerifyCallbackImpl instance;
    private SessionInfo sessionInfo;
    private static final String TAG = "EnVerifyApi";
    private User user;
    /**
     * Starts true. callWait sets it false and callStarted sets it back to true, so it is false
     * only while a call waits to be answered.
     */
    private boolean isCallAnswered = true;
    /**
     * Number of extra upload attempts allowed after a failed video upload. It stays 0 unless the
     * server settings supply a value.
     */
    private int screenRecordRetryCount = 0;
    /**
     * Attempt counter that onVideoAddFailure compares with screenRecordRetryCount. It is set to 1
     * after a successful upload and after the retries run out.
     */
    private int screenRecordUploadCount = 0;
    private ScreenRecordingController screenRecordingController;
    /**
     * Copied from the server settings in setSettings. It stays 0 when the settings omit it.
     */
    protected int screenRecordUploadTimeout = 0;

    /**
     * Set from the server's screen-record flag. It decides whether restartVerification delays its
     * callback and whether setRecordingStopOperations does anything at all.
     */
    private boolean isScreenRecordEnabled = false;
    public String recordingStartPoint;
    /**
     * Compared with the stop point names "OCR", "NFC" and "Face" that the verified handlers pass.
     * While it stays empty, setRecordingStopOperations never stops a recording.
     */
    public String recordingEndPoint = "";
    // 0 - FastMode , 1 - StrictMode
    public static final int TR_FAST_MODE = 0;
    public static final int TR_STRICT_MODE = 1;
    /**
     * Paths of finished recording files, in the order they completed. screenRecorderOnComplete
     * fills the list and hands it over for appending once recording is marked complete.
     */
    public List<String> recordedVideoFilesList = new ArrayList<>();

    /**
     * Maximum call time timer, built by setupTimerMaxCallTime. It stays null until setSettings
     * gets a non-null response, which is why every use checks for null first.
     */
    public CountDownTimer countDownTimer = null;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static IDVerifyCallbackImpl getInstance(){
        if (instance == null){
            instance = new IDVerifyCallbackImpl();
        }

        return  instance;
    }

    public boolean isCallAnswered() {
        return isCallAnswered;
    }

    /**
     * Must run before any event handler, since every handler reads fields assigned here. The cast
     * throws ClassCastException if the context does not implement EnVerifyCallback, and
     * agentRequest later also casts the same context to Activity.
     */
    public void init(Context context, IDVerifyAPI idVerify){
        this.callback = (EnVerifyCallback) context;
        this.context = context;
        this.idVerify = idVerify;
        this.logTxn = LogTxn.getInstance();
        this.vSession = VSession.getInstance();
        this.customerIdentityDoc = CustomerIdentityDoc.getInstance();
        this.customerChip = CustomerChip.getInstance();
        this.customerFace = CustomerFace.getInstance();
        this.customerCard = CustomerCard.getInstance();
        this.serviceCall = ServiceCall.getInstance();
        this.screenRecordingController = ScreenRecordingController.getInstance();
        this.user = User.getInstance();
        this.sessionInfo = SessionInfo.getInstance();
    }

    public boolean getIsScreenRecordEnabled() {
        return isScreenRecordEnabled;
    }

    /**
     * Copies the engine's identity-document fields one by one into the app's CustomerIdentityDoc
     * singleton and the card detection results into its CustomerCard, then posts both. A null
     * argument skips only its own copy block.
     */
    private void setIdentityDocData(com.torletor.idverify.models.CustomerIdentityDoc customerIdentityDoc, com.torletor.idverify.models.CustomerCard customerCard){
        if (customerIdentityDoc != null) {
            this.customerIdentityDoc.setBackPage(customerIdentityDoc.getBackPage());
            this.customerIdentityDoc.setBirthday(customerIdentityDoc.getBirthday());
            this.customerIdentityDoc.setCustomerID(customerIdentityDoc.getCustomerID());
            this.customerIdentityDoc.setDocumentNo(customerIdentityDoc.getDocumentNo());
            this.customerIdentityDoc.setExpiryDate(customerIdentityDoc.getExpiryDate());
            this.customerIdentityDoc.setFace(customerIdentityDoc.getFace());
            this.customerIdentityDoc.setFrontPage(customerIdentityDoc.getFrontPage());
            this.customerIdentityDoc.setGender(customerIdentityDoc.getGender());
            this.customerIdentityDoc.setHoloPage(customerIdentityDoc.getHoloPage());
            this.customerIdentityDoc.setIdentityNo(customerIdentityDoc.getIdentityNo());
            this.customerIdentityDoc.setIdType(customerIdentityDoc.getIdType());
            this.customerIdentityDoc.setName(customerIdentityDoc.getName());
            this.customerIdentityDoc.setNationality(customerIdentityDoc.getNationality());
            this.customerIdentityDoc.setSurname(customerIdentityDoc.getSurname());
            this.customerIdentityDoc.setIdIssuer(customerIdentityDoc.getIdIssuer());
            this.customerIdentityDoc.setCountry(customerIdentityDoc.getCountry());
            this.customerIdentityDoc.setOptionalData1(customerIdentityDoc.getOptionalData1());
            this.customerIdentityDoc.setOptionalData2(customerIdentityDoc.getOptionalData2());
            this.customerIdentityDoc.setBarcodeValue(customerIdentityDoc.getBarcodeValue());
            this.customerIdentityDoc.setFrontBirthDay(customerIdentityDoc.getFrontBirthDay());
            this.customerIdentityDoc.setFrontDocumentNo(customerIdentityDoc.getFrontDocumentNo());
            this.customerIdentityDoc.setFrontExpiryDate(customerIdentityDoc.getFrontExpiryDate());
            this.customerIdentityDoc.setCheckDigitBirthDay(customerIdentityDoc.getCheckDigitBirthDay());
            this.customerIdentityDoc.setCheckDigitDocumentNo(customerIdentityDoc.getCheckDigitDocumentNo());
            this.customerIdentityDoc.setCheckDigitExpiryDate(customerIdentityDoc.getCheckDigitExpiryDate());
            this.customerIdentityDoc.setCheckDigitID(customerIdentityDoc.getCheckDigitID());
        }

        // These are plain field assignments, so the app card shares the engine card's lists and
        // bitmaps instead of holding separate copies.
        if(customerCard != null){
            this.customerCard.confidenceList = customerCard.confidenceList;
            this.customerCard.bitmapList = customerCard.bitmapList;
            this.customerCard.avgConfidenceList = customerCard.avgConfidenceList;
            this.customerCard.curConfidenceList = customerCard.curConfidenceList;
            this.customerCard.detectionList = customerCard.detectionList;
            this.customerCard.frontScaled = customerCard.frontScaled;
            this.customerCard.detectNumberList = customerCard.detectNumberList;
            this.customerCard.minConfidenceList = customerCard.minConfidenceList;
            this.customerCard.backScaled = customerCard.backScaled;
            this.customerCard.holoDetectionType = customerCard.holoDetectionType;
            this.customerCard.cardData = customerCard.cardData;
        }

        // The post runs even when both arguments are null, in which case it sends whatever values
        // the app singletons already held.
        serviceCall.postIdDocData(this.customerIdentityDoc,this.customerCard);
    }

    /**
     * Copies the engine's chip read into the app's CustomerChip, posts it, and then writes one log
     * line for each authentication that succeeded. nfc must not be null, since its getters are
     * called without a check.
     */
    private void setNfcData(com.torletor.idverify.models.CustomerChip nfc){
        this.customerChip.setSurname(nfc.getSurname());
        this.customerChip.setResponse(nfc.getResponse());
        this.customerChip.setPublicKey(nfc.getPublicKey());

        // Passive authentication counts only when both the passive check and data validation are
        // non-null and true. For example, passive true with validated false stores false, and
        // passive true with validated null also stores false.
        if (nfc.isPassiveAuthSucceeded()!= null && nfc.isDataValidated() != null){
            this.customerChip.setPassiveAuthSucceeded(nfc.isPassiveAuthSucceeded() && nfc.isDataValidated());
        } else {
            this.customerChip.setPassiveAuthSucceeded(false);
        }

        this.customerChip.setNationality(nfc.getNationality());
        this.customerChip.setName(nfc.getName());
        this.customerChip.setChipAuthSucceeded(nfc.isChipAuthSucceeded());
        this.customerChip.setActiveAuthSucceeded(nfc.isActiveAuthSucceeded());
        this.customerChip.setIdentityType(nfc.getIdentityType());
        this.customerChip.setIdentityNo(nfc.getIdentityNo());
        this.customerChip.setFace(nfc.getFace());
        this.customerChip.setExpiryDate(nfc.getExpiryDate());
        this.customerChip.setGender(nfc.getGender());
        this.customerChip.setDocumentNo(nfc.getDocumentNo());
        this.customerChip.setChallenge(nfc.getChallenge());
        this.customerChip.setBirthday(nfc.getBirthday());
        this.customerChip.setVsessionID(nfc.getVsessionID());
        this.customerChip.setSurnameOfHolder(nfc.getSurnameOfHolder());
        this.customerChip.setNameOfHolder(nfc.getNameOfHolder());
        this.customerChip.setFullDateOfBirth(nfc.getFullDateOfBirth());
        this.customerChip.setPlaceOfBirth(nfc.getPlaceOfBirth());
        this.customerChip.setDataValidated(nfc.isDataValidated());

        // Posting happens before the log lines, so the posted chip already carries the combined
        // passive flag.
        serviceCall.postNfcData(this.customerChip);

        // These results are nullable Booleans, and the null check stops a null value from throwing
        // during unboxing. A null or false result writes no log line.
        if (this.customerChip.isActiveAuthSucceeded() != null && this.customerChip.isActiveAuthSucceeded()) {
            logTxn.i(TAG, "Active Authentication : ");
        }

        if (this.customerChip.isChipAuthSucceeded() != null && this.customerChip.isChipAuthSucceeded()) {
            logTxn.i(TAG, "Chip Authentication : ");
        }

        if (this.customerChip.isPassiveAuthSucceeded() != null && this.customerChip.isPassiveAuthSucceeded()) {
            logTxn.i(TAG, "Passive Authentication succeeded");
        }
    }

    /**
     * Copies the engine's face match, eye and smile confidences and its anti-spoofing result into
     * the app's CustomerFace, then posts it. The argument must not be null.
     */
    private void setFaceData(com.torletor.idverify.models.CustomerFace customerFace) {
        this.customerFace.setChipConfidence(customerFace.getChipConfidence());
        this.customerFace.setChipDistance(customerFace.getChipDistance());
        this.customerFace.setFace(customerFace.getFace());
        this.customerFace.setId(customerFace.getId());
        this.customerFace.setIdConfidence(customerFace.getIdConfidence());
        this.customerFace.setIdDistance(customerFace.getIdDistance());
        this.customerFace.setLeftEyeCloseConfidence(customerFace.getLeftEyeCloseConfidence());
        this.customerFace.setRightEyeCloseConfidence(customerFace.getRightEyeCloseConfidence());
        this.customerFace.setSmilingConfidence(customerFace.getSmilingConfidence());
        this.customerFace.selfieAntispoofing = customerFace.getSelfieAntispoofing();

        serviceCall.postFaceData(this.customerFace);
    }

    /**
     * Logs the device name under the given transaction code, marks the session as waiting for a
     * call and posts it, then reads the camera characteristics. Any exception from that read is
     * logged with its message and does not propagate.
     */
    public void logCameraInfo( TxnCode code) {
        logTxn.t(TAG, code, DeviceUtils.getDeviceName(), "");
        sessionInfo.setWaitCall(true);
        serviceCall.postSessionInfo(this.sessionInfo);

        Camera2Device camera2Device = new Camera2Device(context);
        try {
            camera2Device.getCameraCharacteristics();
        } catch (Exception e){
            logTxn.i(TAG, e.getMessage());
        }
    }

    /**
     * Sends the current session width and height both to logcat and to the transaction log.
     */
    public void logResolutionChanged() {
        Log.d(TAG, "Resolution Enverify SDK: " + vSession.getWidth() + " == " + vSession.getHeight());
        logTxn.t(TAG, TxnCode.RESOLUTION_CHANGED, vSession.getWidth(), vSession.getHeight());
    }

    @Override
    public void videoCallReady() {
        serviceCall.postCallLog("A_VIDEO_CALL_READY", "");
        callback.videoCallReady();
    }

    @Override
    public void selfServiceReady() {
        serviceCall.postCallLog("A_SELF_SERVICE_READY", "");
        callback.selfServiceReady();
    }

    @Override
    public void idVerifyReady() {
        serviceCall.postCallLog("A_ID_VERIFY_READY", "");
        callback.idVerifyReady();
    }

    /**
     * Besides forwarding, it logs the versionName of the package the context belongs to. If that
     * package cannot be found, the stack trace is printed and the event is still forwarded.
     */
    @Override
    public void idSelfVerifyReady() {
        serviceCall.postCallLog("A_ID_SELF_VERIFY_READY", "");

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String sdkVersion = packageInfo.versionName;
            logTxn.i(TAG,"Sdk version : " + sdkVersion);
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        callback.idSelfVerifyReady();
    }

    @Override
    public void idRetry() {
        serviceCall.postCallLog("A_ID_RETRY", "");
        callback.idRetry();
    }

    /**
     * Logs the detected id type, marks the id type check as finished and posts the session before
     * notifying the screen.
     */
    @Override
    public void idTypeVerified() {
        logTxn.t(TAG, TxnCode.COMPLETED_ID_TYPE_CHECK, vSession.getIdType(), null);
        sessionInfo.setIdTypeCheckFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.idTypeVerified();
    }

    /**
     * Reads the engine's document and card singletons, then copies and posts them before the
     * session flag is posted.
     */
    @Override
    public void idDocCompleted() {
        com.torletor.idverify.models.CustomerIdentityDoc customerIdentityDoc = com.torletor.idverify.models.CustomerIdentityDoc.getInstance();
        com.torletor.idverify.models.CustomerCard customerCard = com.torletor.idverify.models.CustomerCard.getInstance();
        this.setIdentityDocData(customerIdentityDoc, customerCard);
        logTxn.t(TAG, TxnCode.COMPLETED_ID_VERIFICATION, "","");
        sessionInfo.setIdDocBackFinish(true);
        serviceCall.postSessionInfo(sessionInfo);

        // Runs after the app document singleton has been filled, just before the screen is
        // notified.
        NfcBACData.getInstance().setDataFromIdDocIfAllExist();
        callback.idDocCompleted();
    }

    /**
     * "OCR" is the stop point for the document step. It ends screen recording only when the
     * server's end point is "OCR".
     */
    @Override
    public void idDocVerified() {
        logTxn.t(TAG, TxnCode.CONFIRMED_ID_VERIFICATION, "", "");
        setRecordingStopOperations("OCR");
        callback.idDocVerified();
    }

    @Override
    public void nfcReady() {
        serviceCall.postCallLog("A_NFC_READY", "");
        callback.nfcReady();
    }

    @Override
    public void nfcRetry() {
        serviceCall.postCallLog("A_NFC_RETRY", "");
        callback.nfcRetry();
    }

    /**
     * The finish flag is posted first, and the chip data is copied and posted afterwards through
     * setNfcData.
     */
    @Override
    public void nfcCompleted() {
        logTxn.t(TAG, TxnCode.COMPLETED_NFC_VERIFICATION, "", "");
        sessionInfo.setIdChipFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        com.torletor.idverify.models.CustomerChip customerChip = com.torletor.idverify.models.CustomerChip.getInstance();
        this.setNfcData(customerChip);
        callback.nfcCompleted();
    }

    @Override
    public void nfcStored() {
        serviceCall.postCallLog("ChipStoreCompleted", "");
        callback.nfcStored();
    }

    /**
     * "NFC" is the stop point for the chip step, matched against recordingEndPoint.
     */
    @Override
    public void nfcVerified() {
        logTxn.t(TAG, TxnCode.CONFIRMED_NFC_VERIFICATION, "", "");
        setRecordingStopOperations("NFC");
        callback.nfcVerified();
    }

    @Override
    public void nfcStoreFailed() {
    }

    /**
     * Failure overload that carries a message. It logs the message and then calls the listener's
     * no-argument form.
     */
    public void nfcStoreFailed(String message) {
        serviceCall.postCallLog("ChipStoreFailed", message);
        callback.nfcStoreFailed();
    }

    @Override
    public void faceReady() {
        serviceCall.postCallLog("A_FACE_READY", "");
        callback.faceReady();
    }

    @Override
    public void faceRetry() {
        serviceCall.postCallLog("A_FACE_RETRY", "");
        callback.faceRetry();
    }

    @Override
    public void faceDetected() {
        logTxn.t(TAG, TxnCode.COMPLETED_FACE_DETECT, "", "");
        callback.faceDetected();
    }

    @Override
    public void smileDetected() {
        logTxn.t(TAG, TxnCode.COMPLETED_SMILE, null, null);
        sessionInfo.setSmileFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.smileDetected();
    }

    @Override
    public void faceCompleted() {
        serviceCall.postCallLog("A_FACE_COMPLETED", "");
        sessionInfo.setFaceFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.faceCompleted();
    }

    @Override
    public void faceStored() {
        serviceCall.postCallLog("FaceStoreCompleted", "");
        callback.faceStored();
    }

    /**
     * "Face" is the stop point for the face step, matched against recordingEndPoint.
     */
    @Override
    public void faceVerified() {
        logTxn.t(TAG, TxnCode.CONFIRMED_FACE_VERIFICATION, "", "");
        setRecordingStopOperations("Face");
        callback.faceVerified();
    }

    @Override
    public void faceStoreFailed() {
    }

    /**
     * Logs the store failure with its message before the listener's no-argument form is called.
     */
    public void faceStoreFailed(String message) {
        serviceCall.postCallLog("FaceStoreFailed", message);
        callback.faceStoreFailed();
    }

    /**
     * Clears the session info, cancels the maximum call timer, stops an unfinished screen
     * recording and releases the media player. Only then does it notify the screen, either at once
     * or one second later.
     */
    @Override
    public void restartVerification() {
        serviceCall.postCallLog("A_RESTART_VERIFICATION", "");
        sessionInfo.clearInfoData();
        if (countDownTimer != null) countDownTimer.cancel();

        // Stops the recording only when it has started and is not already marked complete.
        if(EnVerifyApi.getInstance().getScreenRecordingStarted() && !EnVerifyApi.getInstance().getIsScreenRecordingCompleted()) {
            EnVerifyApi.getInstance().stopScreenRecording();
        }

        EnVerifyApi.getInstance().releaseMediaPlayer();

        if(getIsScreenRecordEnabled()){
            // Uses a Handler on the calling thread's looper and waits 1000 ms when screen
            // recording is enabled. The two calls after this branch still run right away, before
            // the delayed callback.
            new Handler().postDelayed(() -> {
                callback.restartVerification();
            }, 1000);
        } else {
            callback.restartVerification();
        }

        // Runs on both branches, so the call state receiver is closed and RoomIDSender stops
        // observing.
        EnVerifyApi.getInstance().closeCallStateReceiver();
        RoomIDSender.getInstance(context).stopObserve();
    }

    /**
     * Maps each failure code to a call-log category and posts it, then always forwards the
     * original state, code and message unchanged.
     */
    @Override
    public void onFailure(IDVerifyState state, IDVerifyFailureCode errorCode, String message) {
        switch (errorCode){
            case IDTextRecognitionTimeout:
            case TxtBackFail:
                // This group is logged only when init has set the document field, and it is posted
                // with an empty detail instead of the code's text.
                if (customerIdentityDoc != null){
                    serviceCall.postCallLog("IdTextRecognitionTimeout", "");
                }
                break;
            // Camera enable and disable codes are logged as information, not as errors.
            case NFCCameraEnabled:
            case NFCCameraDisabled:
                serviceCall.postCallLog("NFC_VERIFICATION_INFORMATION", errorCode.toString());
                break;
            case NFCUndefined:
            case NFCKeysFailure:
            case NFCTimeout:
            case NFCConnectionError:
                serviceCall.postCallLog("NFC_VERIFICATION_ERROR", errorCode.toString());
                break;
            case EyeCloseCheckFailure:
            case RightEyeCloseCheckFailure:
            case LeftEyeCloseCheckFailure:
            case SmilingCheckFailure:
            case faceNotFound:
            case FaceConnectionError:
                serviceCall.postCallLog("LIVENESS_VERIFICATION_ERROR", errorCode.toString());
                break;
            case FakeIDCheckFailure:
            case IDConnectionError:
                serviceCall.postCallLog("IDDOC_VERIFICATION_ERROR", errorCode.toString());
                break;
            // Any code not listed above is posted as unspecified, with its text.
            default:
                serviceCall.postCallLog("UNSPECIFIED_ERROR", errorCode.toString());
                break;
        }

        callback.onFailure(state, errorCode, message);
    }

    @Override
    public void fakeChecked() {
        logTxn.t(TAG, TxnCode.COMPLETED_FAKE_CHECK, "", null);
        sessionInfo.setHologramFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.fakeChecked();
    }

    @Override
    public void eyeCloseDetected() {
        logTxn.t(TAG, TxnCode.COMPLETED_RIGHT_EYE_DETECT, null, null);
        sessionInfo.setEyeCloseFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.eyeCloseDetected();
    }

    @Override
    public void eyeCloseIntervalDetected() {
        serviceCall.postCallLog("A_EYE_CLOSE_INTERVAL_DETECTED", "");
        sessionInfo.setEyeCloseIntervalFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.eyeCloseIntervalDetected();
    }

    @Override
    public void rightEyeCloseDetected() {
        logTxn.t(TAG, TxnCode.COMPLETED_RIGHT_EYE_DETECT, null, null);
        callback.rightEyeCloseDetected();
    }

    @Override
    public void leftEyeCloseDetected() {
        logTxn.t(TAG, TxnCode.COMPLETED_LEFT_EYE_DETECT, null, null);
        callback.leftEyeCloseDetected();
    }

    @Override
    public void faceLeftDetected() {
        serviceCall.postCallLog("A_FACE_LEFT_DETECTED", "");
        sessionInfo.setFaceLeftFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.faceLeftDetected();
    }

    @Override
    public void faceRightDetected() {
        serviceCall.postCallLog("A_FACE_RIGHT_DETECTED", "");
        sessionInfo.setFaceRightFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.faceRightDetected();
    }

    @Override
    public void faceUpDetected() {
        serviceCall.postCallLog("A_FACE_UP_DETECTED", "");
        sessionInfo.setFaceUpFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.faceUpDetected();
    }

    @Override
    public void retryFaceVerification() {
        serviceCall.postCallLog("A_RETRY_FACE_VERIFICATION", "");
        callback.retryFaceVerification();
    }

    @Override
    public void retryNFCVerification() {
        serviceCall.postCallLog("A_RETRY_NFC_VERIFICATION", "");
        callback.retryNFCVerification();
    }

    @Override
    public void retryTextVerification() {
        serviceCall.postCallLog("A_RETRY_TEXT_VERIFICATION", "");
        callback.retryTextVerification();
    }

    /**
     * Cancels the maximum call timer so it cannot fire after a local hang-up.
     */
    @Override
    public void localHangedUp() {
        serviceCall.postCallLog("A_LOCAL_HANGED_UP", "");
        if (countDownTimer != null) countDownTimer.cancel();
        callback.localHangedUp();
    }

    /**
     * Posts the wait and the room id, marks the call request, and clears isCallAnswered until
     * callStarted.
     */
    @Override
    public void callWait() {
        serviceCall.postCallLog("A_CALL_WAIT", "");
        serviceCall.postCallLog("TEST_ROOM_ID", vSession.getRoomId());
        sessionInfo.setCallRequest(true);
        serviceCall.postSessionInfo(sessionInfo);
        isCallAnswered = false;
        // logCameraInfo also sets the wait-call flag and posts the session again.
        logCameraInfo(TxnCode.WAIT_CALL);

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String sdkVersion = packageInfo.versionName;
            logTxn.i(TAG,"Sdk version : " + sdkVersion);
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        callback.callWait();
    }

    /**
     * Marks the call as started, resets both agent camera flags, logs the resolution and starts
     * the timer.
     */
    @Override
    public void callStarted() {
        serviceCall.postCallLog("START_CALL", null);
        sessionInfo.setStartCall(true);
        serviceCall.postSessionInfo(sessionInfo);
        // A new call starts with the process treated as done and the agent camera treated as
        // enabled. The latch behind the camera callbacks is not reset here.
        isProcessDone = true;
        isCallAnswered = true;
        isAgentCameraDisabled = false;
        logResolutionChanged();

        // CountDownTimer.start runs the countdown from its full duration. With the default of 1800
        // seconds, maximumCallTimeExpired fires 1,800,000 ms later unless a hang-up or restart
        // cancels it.
        if(countDownTimer != null) {
            countDownTimer.start();
        }

        callback.callStarted();
    }

    /**
     * Cancels the timer and requests the call end result before it stops room id observing and
     * notifies the screen.
     */
    @Override
    public void remoteHangedUp() {
        logTxn.t(TAG, TxnCode.HANGUP_REMOTE, "", null);
        if (countDownTimer != null) countDownTimer.cancel();
        serviceCall.getCallEndResult();
        RoomIDSender.getInstance(context).stopObserve();
        callback.remoteHangedUp();
    }

    @Override
    public void onIntegrationFailed() {

    }

    @Override
    public void onIntegrationSucceed() {
        serviceCall.postCallLog("IntegrationAddCompleted", "");
        callback.onIntegrationSucceed();
    }

    /**
     * Logs the integration failure with its message, then calls the listener's no-argument form.
     */
    public void onIntegrationFailed(String message) {
        serviceCall.postCallLog("IntegrationAddFailed", message);
        callback.onIntegrationFailed();
    }

    @Override
    public void onResultGetSucceed(VerifyCallResultModel result) {
        serviceCall.postCallLog("ResultGetCompleted", "");
        callback.onResultGetSucceed(result);
    }

    @Override
    public void onResultGetFailed() {

    }

    /**
     * Logs the result fetch failure with its message before forwarding.
     */
    public void onResultGetFailed(String message) {
        serviceCall.postCallLog("ResultGetFailed", message);
        callback.onResultGetFailed();
    }

    @Override
    public void onRoomIDSendFailed() {

    }

    @Override
    public void onRoomIDSendSucceed() {
        serviceCall.postCallLog("RoomIDSendCompleted", "");
        sessionInfo.setRoomSendMobile(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.onRoomIDSendSucceed();
    }

    /**
     * Logs the room id send failure with its message before forwarding.
     */
    public void onRoomIDSendFailed(String message) {
        serviceCall.postCallLog("RoomIDSendFailed", message);
        callback.onRoomIDSendFailed();
    }

    @Override
    public void onSessionStartFailed() {

    }

    /**
     * Logs the session start failure with its message before forwarding.
     */
    public void onSessionStartFailed(String message) {
        serviceCall.postCallLog("SessionStartFailed", message);
        callback.onSessionStartFailed();
    }

    /**
     * Latch so that the screen hears a disabled or enabled event only when the state changes,
     * while every request is still logged.
     */
    private boolean isAgentCameraDisabledCallbackCalled = false;
    /**
     * A repeated disable, for example two CamClose requests in a row, logs twice but notifies the
     * screen only once.
     */
    @Override
    public void agentCameraDisabled() {
        serviceCall.postCallLog("A_AGENT_CAMERA_DISABLED", "");
        if (!isAgentCameraDisabledCallbackCalled) {
            isAgentCameraDisabledCallbackCalled = true;
            callback.agentCameraDisabled();
        }
    }

    /**
     * Forwards only when a disable has been forwarded before, so an enable without a prior disable
     * only logs.
     */
    @Override
    public void agentCameraEnabled() {
        serviceCall.postCallLog("A_AGENT_CAMERA_ENABLED", "");
        if (isAgentCameraDisabledCallbackCalled) {
            isAgentCameraDisabledCallbackCalled = false;
            callback.agentCameraEnabled();
        }
    }

    @Override
    public void nfcBACDataFailure() {
        serviceCall.postCallLog("A_NO_NFCBACDATA", "");
        callback.nfcBACDataFailure();
    }

    @Override
    public void onSessionStartSucceed(boolean b, String s) {
        serviceCall.postCallLog("SessionStartCompleted", "");
        callback.onSessionStartSucceed(b, s);
    }

    @Override
    public void idDocStored() {
        serviceCall.postCallLog("IdDocStoreCompleted", "");
        callback.idDocStored();
    }

    @Override
    public void idDocStoreFailed() {

    }

    /**
     * Logs the document store failure with its message before forwarding.
     */
    public void idDocStoreFailed(String message) {
        serviceCall.postCallLog("IdDocStoreFailed", message);
        callback.idDocStoreFailed();
    }

    @Override
    public void resolutionChanged() {
        logResolutionChanged();
        callback.resolutionChanged();
    }

    /**
     * Copies and posts the engine's face results, logs the face verification and marks the face
     * step finished before notifying the screen.
     */
    @Override
    public void faceStoreCompleted() {
        com.torletor.idverify.models.CustomerFace customerFace = com.torletor.idverify.models.CustomerFace.getInstance();
        this.setFaceData(customerFace);
        logTxn.t(TAG, TxnCode.COMPLETED_FACE_VERIFICATION, "", "");
        sessionInfo.setFaceFinish(true);
        serviceCall.postSessionInfo(sessionInfo);
        callback.faceStoreCompleted();
    }

    /**
     * Cancels the maximum call timer before forwarding the forced hang-up.
     */
    @Override
    public void forceHangup() {
        serviceCall.postCallLog("A_FORCE_HANGUP", "");
        if (countDownTimer != null) countDownTimer.cancel();
        callback.forceHangup();
    }

    /**
     * Set by CamClose and cleared by CamOpen and callStarted. agentCameraController reads it
     * together with isProcessDone.
     */
    private boolean isAgentCameraDisabled = false;
    /**
     * When this is false, a CamClose request ends up on the enabled path in agentCameraController.
     */
    private boolean isProcessDone = true;
    /**
     * Handles agent requests. CamClose and CamOpen are matched case-insensitively and update the
     * agent camera state. Any other request goes to the screen only while the back camera is in
     * use. requestType must be non-null.
     */
    @Override
    public void agentRequest(String requestType) {
        serviceCall.postCallLog("A_AGENT_REQUEST", "requestType: " + requestType);
        if(requestType.equalsIgnoreCase("CamClose")) {
            isAgentCameraDisabled = true;
            agentCameraController();
        }
        else if(requestType.equalsIgnoreCase("CamOpen")) {
            isAgentCameraDisabled = false;
            agentCameraController();
        }
        else {
            // With the front camera active, other requests are not forwarded, and the user sees a
            // long toast instead.
            if(EnVerifyApi.getInstance().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                callback.agentRequest(requestType);
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Lütfen Ön Kamerayı Açın!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void cardFrontDetected() {
        serviceCall.postCallLog("A_CARD_FRONT_DETECTED", "");
        callback.cardFrontDetected();
    }

    @Override
    public void cardBackDetected() {
        serviceCall.postCallLog("A_CARD_BACK_DETECTED", "");
        callback.cardBackDetected();
    }

    @Override
    public void cardHoloDetected() {
        serviceCall.postCallLog("A_CARD_HOLO_DETECTED", "");
        callback.cardHoloDetected();
    }

    @Override
    public void idFrontCompleted() {
        serviceCall.postCallLog("A_CARD_ID_FRONT_COMPLETED", "");
        callback.idFrontCompleted();
    }

    /**
     * Does nothing until the session reports the call as started. After that, disabled is chosen
     * only when the agent camera is off and the process is done, and every other case calls
     * agentCameraEnabled.
     */
    protected void agentCameraController() {
        if (vSession.isCallStarted()) {
            if (isAgentCameraDisabled && isProcessDone)
                agentCameraDisabled();
            else
                agentCameraEnabled();
        }
    }

    /**
     * Lets other code hold back the disabled state. With false, a CamClose request is treated as
     * enabled.
     */
    public void setProcessDone(boolean processDone) {
        isProcessDone = processDone;
    }

    /**
     * Only logs. There is no listener call for token results.
     */
    public void onTokenGetSucceed() {
        serviceCall.postCallLog("A_TOKEN_GET_SUCCEED", "");
    }

    public void onTokenGetFailure(String result) {
        serviceCall.postCallLog("A_TOKEN_GET_FAILURE", result);
    }

    /**
     * Appends the status value to an empty string so that it can be logged as text before
     * forwarding.
     */
    @Override
    public void callSessionCloseResult(CloseSessionStatus result) {
        serviceCall.postCallLog("A_CALL_CLOSE_SESSION", "" + result.getValue());
        callback.callSessionCloseResult(result);
    }

    /**
     * Resets the attempt counter to 1 so that the next failure starts a fresh retry cycle.
     */
    @Override
    public void onVideoAddSucceed() {
        serviceCall.postCallLog("A_ON_VIDEO_ADD_SUCCEED", "");
        screenRecordUploadCount = 1;
        callback.onVideoAddSucceed();
    }

    /**
     * Re-posts the recorded video while the counter is at or below the retry limit, and reports
     * the failure after that. For example, with a limit of 2 and a counter of 1, failures at
     * counts 1 and 2 re-post, and the next failure at count 3 reports and resets the counter to 1.
     */
    @Override
    public void onVideoAddFailure(String errorMessage) {
        serviceCall.postCallLog("A_ON_VIDEO_ADD_FAILURE_RETRY_COUNT", "RecordRetryCount: " + screenRecordUploadCount + "/" + screenRecordRetryCount + "\nerrorMessage: " + errorMessage);
        if (screenRecordUploadCount <= screenRecordRetryCount) {
            EnVerifyApi.getInstance().postRecordedVideoToService("verification_video");
            screenRecordUploadCount++;
        }
        else {
            serviceCall.postCallLog("A_ON_VIDEO_ADD_FAILURE", "errorMessage: " + errorMessage);
            callback.onVideoAddFailure(errorMessage);
            screenRecordUploadCount = 1;
        }
    }

    @Override
    public void signingSucceed() {
        callback.signingSucceed();
    }

    @Override
    public void signingFailed() {
        callback.signingFailed();
    }

    @Override
    public void sessionUpdateSucceed() {
        callback.sessionUpdateSucceed();
    }

    @Override
    public void sessionUpdateFailed() {
        callback.sessionUpdateFailed();
    }

    /**
     * Applies the server's mobile parameters to the engine and to this object. A null response is
     * still logged, but nothing else changes and no timer is created. A field that is null keeps
     * the engine's current value, except for the three fields with defaults below.
     */
    public void setSettings(VerifyMobileParameterGetResponse response) {
        serviceCall.postCallLog("A_SET_SETTINGS", "Settings Results: " + response);

        if (response != null) {
            EnQualifySettings.getInstance().setSettingsResult(response);
            String recordingPoint = response.getScreenRecordPart();

            if (response.getScreenRecordBitrate() != null) {
                idVerify.setScreenRecordVideoBitrate(response.getScreenRecordBitrate());
            }

            // A null or empty record part leaves both points unchanged.
            if (recordingPoint != null && !recordingPoint.equals("")) {
                if (recordingPoint.contains("+")) {
                    // The split uses an escaped '+' because split takes a regular expression.
                    // "OCR+Face" gives start "OCR" and end "Face". "OCR+NFC+Face" gives start
                    // "OCR" and end "Face", and the middle part is ignored.
                    String[] recordParts = recordingPoint.split("\\+");
                    recordingStartPoint = recordParts[0];
                    recordingEndPoint = recordParts[recordParts.length-1];
                }
                else {
                    // A single name such as "NFC" is used as both the start point and the end
                    // point.
                    recordingStartPoint = recordingPoint;
                    recordingEndPoint = recordingPoint;
                }
            }

            if (response.getOcRMode() != null) {
                // A value containing "Hard" selects strict mode and reads the check size from the
                // second ';'-separated field. For example, "Hard;3" gives strict mode with a check
                // size of 3, and anything else selects fast mode.
                String[] ocrMode = response.getOcRMode().split(";");

                if (response.getOcRMode().contains("Hard")) {
                    idVerify.setOCRMode(TR_STRICT_MODE);
                    idVerify.setOCRCheckSize(Integer.parseInt(ocrMode[1]));
                }
                else {
                    idVerify.setOCRMode(TR_FAST_MODE);
                }
            }

            // The call wait timeout falls back to 600 and the ICE checking timeout to 60 when the
            // server omits them.
            if (response.getSetCallWaitTimeout() != null) {
                idVerify.setCallWaitTimeout(response.getSetCallWaitTimeout());
            } else {
                idVerify.setCallWaitTimeout(600);
            }

            if (response.getSetIceCheckingTimeout() != null) {
                idVerify.setIceCheckingTimeout(response.getSetIceCheckingTimeout());
            } else {
                idVerify.setIceCheckingTimeout(60);
            }

            if (response.getLivenessCalibration() != null) {
                idVerify.setLivenessCalibration(response.getLivenessCalibration());
            }

            if(response.getSmileCalibration() != null){
                idVerify.setSmilingCalibration(response.getSmileCalibration());
            }

            if(response.getEyeCalibration() != null){
                idVerify.setEyeCloseCalibration(response.getEyeCalibration());
            }

            if(response.getEyeDetectionTimeout() != null){
                idVerify.setEyeCloseMaxTime(response.getEyeDetectionTimeout());
            }

            // One liveness timeout drives both the face-eye-smile angle timeout and the face
            // detect timeout.
            if (response.getLivenessTimeOut() != null) {
                idVerify.setFaceEyeSmileAngleTimeout(response.getLivenessTimeOut());
                idVerify.setFaceDetectTimeout(response.getLivenessTimeOut());
            }

            if (response.getHeadCalibration() != null) {
                idVerify.setFaceAngleCalibration(response.getHeadCalibration());
            }

            // Feeds the retry limit that onVideoAddFailure checks.
            if (response.getScreenRecordRetryCount() != null) {
                screenRecordRetryCount = response.getScreenRecordRetryCount();
            }

            if (response.getScreenRecordUploadTimeout() != null) {
                screenRecordUploadTimeout = response.getScreenRecordUploadTimeout();
            }

            // Builds the maximum call timer from the server value, or from 1800 seconds when none
            // is given. The timer is only started later, in callStarted.
            if(response.getMaxCallTime() != null){
                setupTimerMaxCallTime(response.getMaxCallTime());
            } else {
                setupTimerMaxCallTime(1800);
            }

            // Runs the speed check only when the flag is present and true.
            if (response.isShowMobileSpeed() != null && response.isShowMobileSpeed()) {
                serviceCall.speedCheck();
            }

            // A null flag keeps the previous recording setting, and the log entry then records
            // "null".
            if (response.isScreenRecord() != null) {
                isScreenRecordEnabled = response.isScreenRecord();
                serviceCall.postCallLog("A_RECORDING_ENABLED", response.isScreenRecord().toString());
            } else {
                serviceCall.postCallLog("A_RECORDING_ENABLED", "null");
            }

            if (response.isGetDG1Name() != null) {
                EnVerifyApi.getInstance().setIsGetDG1Name(response.isGetDG1Name());
            }

            if (response.isOcRFrontReader() != null) {
                EnVerifyApi.getInstance().setOCRFrontReader(response.isOcRFrontReader());
            }
        }
    }

    /**
     * Converts the limit from seconds to milliseconds and replaces countDownTimer. For example,
     * 1800 becomes 1,800,000 ms with one-second ticks. The ticks do nothing, and only the finish
     * calls maximumCallTimeExpired.
     */
    private void setupTimerMaxCallTime(int maxCallTime){
        int min = maxCallTime * 1000;

        countDownTimer = new CountDownTimer(min, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                maximumCallTimeExpired();
            }
        };
    }

    @Override
    public void screenRecorderOnStart() {
        serviceCall.postCallLog("A_SCREEN_RECORD_STARTED", "");
    }

    /**
     * Adds the finished file path to recordedVideoFilesList. Once recording is marked complete, it
     * chooses between appending the parts and keeping a single file.
     */
    @Override
    public void screenRecorderOnComplete() {
        serviceCall.postCallLog("A_SCREEN_RECORD_COMPLETE", "");

        String recordFilePath = EnVerifyApi.getInstance().getScreenRecordFilePath();

        if(recordFilePath != null)
            recordedVideoFilesList.add(recordFilePath);

        try {
            if (EnVerifyApi.getInstance().getIsScreenRecordingCompleted()) {
                // Two or more parts are appended together and flagged as not single. One part, or
                // none, is flagged as a single record.
                if (recordedVideoFilesList.size() >= 2) {
                    EnVerifyApi.getInstance().setIsSingleRecord(false);
                    EnVerifyApi.getInstance().appendVideoFiles(recordedVideoFilesList);
                }
                else {
                    EnVerifyApi.getInstance().setIsSingleRecord(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error with an empty detail. Neither what nor extra is included.
     */
    @Override
    public void screenRecorderOnError(int what, String extra) {
        serviceCall.postCallLog("A_SCREEN_RECORD_ERROR", "");
    }

    @Override
    public void screenRecorderOnAppend() {
        serviceCall.postCallLog("A_SCREEN_RECORD_ON_APPEND", "");
    }

    /**
     * Closes the recording window when stopPoint matches the server's end point, and pauses it for
     * the background state value. Nothing happens unless recording is enabled, an end point is
     * set, recording is not yet complete and the session is not a video call.
     */
    public void setRecordingStopOperations(String stopPoint) {
        if (isScreenRecordEnabled && recordingEndPoint != null && !recordingEndPoint.equals("") && !EnVerifyApi.getInstance().getIsScreenRecordingCompleted() && !vSession.isVideoCall()) {
            // Only a match with the end point marks recording complete. For example, with end
            // point "NFC", the "OCR" stop changes nothing and the "NFC" stop marks completion.
            if (recordingEndPoint.equals(stopPoint)) {
                EnVerifyApi.getInstance().setIsScreenRecordingCompleted(true);
            }

            // The background value stops an active recording without marking it complete, so
            // screenRecorderOnComplete still treats that file as one part of an unfinished
            // recording.
            if ((stopPoint.equals(ApplicationState.BACKGROUND.getValue()) || recordingEndPoint.equals(stopPoint)) && screenRecordingController.isRecording.getValue()) {
                screenRecordingController.setIsRecording(false);
            }
        }
    }

    /**
     * Called by the timer's onFinish when the maximum call time runs out. It logs the expiry and
     * forwards it to the screen.
     */
    @Override
    public void maximumCallTimeExpired(){
        serviceCall.postCallLog("A_MAXIMUM_CALL_TIME_EXPIRED", "");
        callback.maximumCallTimeExpired();
    }
}
