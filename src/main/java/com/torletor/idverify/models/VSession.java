/*
 * Holds one process-wide verification session: endpoints, call credentials, detection thresholds,
 * timeouts, flags, state and failure code. create posts a new session, stores the returned id and
 * moves to a ready state chosen by the video call flag. setChipId, setDocId and setFaceId then
 * patch that session by id. State and failure changes are published through PropertyChangeSupport
 * under two property names. Entering a state clears the failure code, and recording a failure sets
 * state to FAILURE.
 */
package com.torletor.idverify.models;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.networkutils.VolleyHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VSession {
    /**
     * Stored by setVerificationType and returned unchanged; nothing in this class branches on it.
     */
    public enum VerificationType {
        FRONT, BACK, DETECT_FRONT, DETECT_BACK, FINISH
    }

    /**
     * Created eagerly. destroy sets it to null, and getInstance creates a replacement on the next
     * access.
     */
    public static VSession instance = new VSession();
    /**
     * Kept in step with state: setErrorState sets this field and forces state to FAILURE, while
     * setState clears it to null.
     */
    public IDVerifyFailureCode failureCode;
    public IDVerifyState state;

    /**
     * Only stored and returned here; setState never copies it into state.
     */
    public IDVerifyState nextState;
    public Context context = null;
    /**
     * Server-assigned session id, null until create succeeds. The PATCH setters build their URL
     * from it, so calling them earlier produces a path containing "null".
     */
    public String id;
    public VerificationType verificationType;

    /**
     * Each setter stores its id locally before sending the PATCH, so the getter returns the id
     * even if the server call fails.
     */
    public String faceId = null;
    public String docId = null;
    public String chipId = null;

    /**
     * Prefix for every backend URL. No separator is added, so it needs a trailing slash for
     * "vsessions/" to form its own path segment.
     */
    public String backendDomain;
    public String signallingDomain;
    public String roomId = null;

    public String credentialName;
    public String credentialPassword;
    public String turnDomain;
    public String turnUsername;
    public String turnPassword;
    public String stunDomain;

    public String idType;
    public String idNation;
    public String stateData;

    public String height;
    public String width;

    public int videoWidth = 1080;
    public int videoHeight = 1920;

    public double smilingCalibration = 0.7;
    public double eyeCloseCalibration = 0.3;
    public int livenessCalibration = 3;
    public int faceAngleCalibration = 3;
    public int eyeCloseMaxTime = 4;
    /**
     * Stored exactly as given, unlike the call wait and ICE checking timeouts, whose setters
     * multiply by 1000.
     */
    public int faceDetectTimeout = 10000;
    public int faceEyeSmileAngleTimeout = 10000;
    public boolean iceHost = false;
    public boolean iceRelay;
    /**
     * The default 180000 equals what setCallWaitTimeout(180) stores.
     */
    public int callWaitTimeout = 180000;
    /**
     * The default 5000 equals what setIceCheckingTimeout(5) stores.
     */
    public int iceCheckingTimeout = 5000;
    public Integer soundOffDuration = 100;
    public boolean agentFullScreen = true;
    public boolean agentFullSecreenSelected = false;
    public int ocrMode = 0;
    public int ocrCheckSize = 50;
    public boolean hashCheck = false;

    /**
     * Boxed. create unboxes it to pick the ready state, and its starting value FALSE leads to
     * SELF_SERVICE_READY.
     */
    public Boolean videoCall = Boolean.FALSE;
    public Boolean callStarted = Boolean.FALSE;
    public String failureMsg = "";

    public Double fakeLevel;

    public boolean isReadBarcode = false;
    public boolean isReadFrontOCR = false;
    public String speechData = null;

    public boolean faceVerified;
    public String faceConfidence;
    public String selectedModel;

    /**
     * Becomes true only when the doc_id PATCH succeeds or through setReady.
     */
    public boolean ready = false;

    public boolean mediaServer;

    public boolean cameraCloseNFC = true;
    public boolean reconnectState = false;


    public Point refPoint;
    public RectF refRect;

    public boolean soundOn;

    public boolean screenRecordAudioEnabled = false;
    public int videoBitRate = 1000000;
    public boolean debugMode = false;

    public boolean luminosityAnalysis = false;
    public int luminosityValue = 0;

    /**
     * Final, so only its contents change. addCertificate appends and keeps duplicates, and
     * getCertificates hands out this same list.
     */
    public final ArrayList<String> certificates = new ArrayList<>();
    public boolean modelsLoaded = false;
    public String screenRecordFilePath;

    public int navigationBarHeight = 0;

    public boolean isReadFrontPage = false;

    /**
     * Null until setAngles is called; the getter returns the stored list itself.
     */
    public ArrayList<Float> angles;

    /**
     * Goes through getInstance. After destroy it returns the context of a fresh session, which
     * stays null until init is called on that session.
     */
    public static Context getCtx() {
        return VSession.getInstance().context;
    }

    /***
     * PropertyChange support to register state and failure changes
     */
    public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive events named "stateListener", which only setState fires.
     */
    public void addStateObserver(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener("stateListener", l);
    }

    /**
     * Listeners receive "failureListener" events, which only setErrorState fires. A session
     * recreated after destroy starts with no observers, so they must be added again.
     */
    public void addFailureObserver(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener("failureListener", l);
    }

    /**
     * Only the first call has any effect. The application context is kept instead of the caller's,
     * so this long-lived singleton does not hold an Activity.
     */
    public void init(Context context) {
        if (this.context == null) this.context = context.getApplicationContext();
    }

    /**
     * Posts an empty JSON object to backendDomain + "vsessions/". The response's "id" is stored
     * before the state changes, so observers reacting to the ready state can already read getId.
     */
    public void create() {
        HashMap<String, String> params = new HashMap<>();
        String url = getBackendDomain() + "vsessions/";
        JSONObject req = new JSONObject(params);
        CreateSessionRequest verificationRequest = new CreateSessionRequest(url, req, response -> {
            JSONObject res = (JSONObject) response;
            Log.d("VSession", TextBuilder.create("Create verification session ").append(res.toString()).toString());
            try {
                setId(res.getString("id"));
                // With videoCall TRUE the state becomes VIDEO_CALL_READY; otherwise it becomes
                // SELF_SERVICE_READY.
                setState(isVideoCall() ? IDVerifyState.VIDEO_CALL_READY : IDVerifyState.SELF_SERVICE_READY);
            } catch (JSONException e) {
                // If the response has no string "id", only the stack trace is printed, and neither
                // state nor failure changes.
                e.printStackTrace();
            }
        }, error -> {
            Log.d("VSession", error.toString());
            // IDVerifyFailureCode maps the Volley error to a failure code. setErrorState then sets
            // state to FAILURE and notifies failure observers.
            setErrorState(IDVerifyFailureCode.getFailureCode(error));
        });
        // The queued request carries the bearer token as its Authorization header.
        VolleyHelper.getInstance(getCtx()).getRequestQueue().add(verificationRequest);
    }

    /**
     * Unlike a plain setter, this stores chipId and then PATCHes {"chip_id": chipId} to this
     * session's URL. A failed request sets NFCConnectionError but leaves the stored value in
     * place.
     */
    public void setChipId(String chipId) {
        String url = getBackendDomain() + "vsessions/" + id + "/";
        this.chipId = chipId;
        HashMap<String, String> params = new HashMap<>();
        params.put("chip_id", chipId);
        JSONObject req = new JSONObject(params);
        ChipIdRequest verificationRequest = new ChipIdRequest(url, req, response -> {
            JSONObject res = (JSONObject) response;
            Log.d("VSession", res.toString());
        }, error -> {
            Log.d("VSession", error.toString());
            setErrorState(IDVerifyFailureCode.NFCConnectionError);
        });
        VolleyHelper.getInstance(context).getRequestQueue().add(verificationRequest);
    }

    /**
     * Same pattern with "doc_id". A successful response is what sets ready to true, and a failure
     * sets IDConnectionError.
     */
    public void setDocId(String docId) {
        String url = getBackendDomain() + "vsessions/" + id + "/";
        HashMap<String, String> params = new HashMap<>();
        params.put("doc_id", docId);
        this.docId = docId;
        JSONObject req = new JSONObject(params);
        DocIdRequest verificationRequest = new DocIdRequest(url, req, response -> {
            JSONObject res = (JSONObject) response;
            Log.d("VSession", res.toString());
            ready = true;
        }, error -> {
            Log.d("VSession", error.toString());
            setErrorState(IDVerifyFailureCode.IDConnectionError);
        });
        VolleyHelper.getInstance(context).getRequestQueue().add(verificationRequest);
    }

    /**
     * Same pattern with "face_id". A successful response is only logged, and a failure sets
     * FaceConnectionError.
     */
    public void setFaceId(String faceId) {
        String url = getBackendDomain() + "vsessions/" + id + "/";
        HashMap<String, String> params = new HashMap<>();
        params.put("face_id", faceId);
        this.faceId = faceId;
        JSONObject req = new JSONObject(params);
        FaceIdRequest verificationRequest = new FaceIdRequest(url, req, response -> {
            JSONObject res = (JSONObject) response;
            Log.d("VSession", res.toString());
        }, error -> {
            Log.d("VSession", error.toString());
            setErrorState(IDVerifyFailureCode.FaceConnectionError);
        });
        VolleyHelper.getInstance(context).getRequestQueue().add(verificationRequest);
    }

    /**
     * Builds a session with default values when destroy has cleared instance; otherwise returns
     * the existing one.
     */
    public static VSession getInstance() {
        if (instance == null) {
            instance = new VSession();
        }
        return instance;
    }

    public void addCertificate(String cert) {
        certificates.add(cert);
    }

    /**
     * Only drops the static reference. This object keeps its fields and observers, and the next
     * getInstance builds a new session with default values and no observers.
     */
    public void destroy() {
        instance = null;
    }

    public ArrayList<Float> getAngles() {
        return angles;
    }

    public String getBackendDomain() {
        return backendDomain;
    }

    public int getCallWaitTimeout() {
        return callWaitTimeout;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's edits change the session's list.
     */
    public ArrayList<String> getCertificates() {
        return certificates;
    }

    public String getChipId() {
        return chipId;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public String getCredentialPassword() {
        return credentialPassword;
    }

    public String getDocId() {
        return docId;
    }

    public double getEyeCloseCalibration() {
        return eyeCloseCalibration;
    }

    public int getEyeCloseMaxTime() {
        return eyeCloseMaxTime;
    }

    public int getFaceAngleCalibration() {
        return faceAngleCalibration;
    }

    public String getFaceConfidence() {
        return faceConfidence;
    }

    public int getFaceDetectTimeout() {
        return faceDetectTimeout;
    }

    public int getFaceEyeSmileAngleTimeout() {
        return faceEyeSmileAngleTimeout;
    }

    public String getFaceId() {
        return faceId;
    }

    public IDVerifyFailureCode getFailureCode() {
        return failureCode;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public Double getFakeLevel() {
        return fakeLevel;
    }

    public String getHeight() {
        return height;
    }

    public int getIceCheckingTimeout() {
        return iceCheckingTimeout;
    }

    public String getId() {
        return id;
    }

    public String getIdNation() {
        return idNation;
    }

    public String getIdType() {
        return idType;
    }

    public int getLivenessCalibration() {
        return livenessCalibration;
    }

    public int getLuminosityValue() {
        return luminosityValue;
    }

    public IDVerifyState getNextState() {
        return nextState;
    }

    public int getOcrCheckSize() {
        return ocrCheckSize;
    }

    public int getOcrMode() {
        return ocrMode;
    }

    public boolean getReady() {
        return ready;
    }

    public Point getRefPoint() {
        return refPoint;
    }

    public RectF getRefRect() {
        return refRect;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getScreenRecordFilePath() {
        return screenRecordFilePath;
    }

    public String getSelectedModel() {
        return selectedModel;
    }

    public String getSignallingDomain() {
        return signallingDomain;
    }

    public double getSmilingCalibration() {
        return smilingCalibration;
    }

    public Integer getSoundOffDuration() {
        return soundOffDuration;
    }

    public String getSpeechData() {
        return speechData;
    }

    public IDVerifyState getState() {
        return state;
    }

    public String getStateData() {
        return stateData;
    }

    public String getStunDomain() {
        return stunDomain;
    }

    public String getTurnDomain() {
        return turnDomain;
    }

    public String getTurnPassword() {
        return turnPassword;
    }

    public String getTurnUsername() {
        return turnUsername;
    }

    public VerificationType getVerificationType() {
        return verificationType;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public String getWidth() {
        return width;
    }

    public boolean isAgentFullScreen() {
        return agentFullScreen;
    }

    public boolean isAgentFullSecreenSelected() {
        return agentFullSecreenSelected;
    }

    public Boolean isCallStarted() {
        return callStarted;
    }

    public boolean isCameraCloseNFC() {
        return cameraCloseNFC;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isFaceVerified() {
        return faceVerified;
    }

    public boolean isHashCheck() {
        return hashCheck;
    }

    public boolean isIceHost() {
        return iceHost;
    }

    public boolean isIceRelay() {
        return iceRelay;
    }

    public boolean isLuminosityAnalysis() {
        return luminosityAnalysis;
    }

    public boolean isMediaServer() {
        return mediaServer;
    }

    public boolean isModelsLoaded() {
        return modelsLoaded;
    }

    public boolean isReconnectState() {
        return reconnectState;
    }

    public boolean isScreenRecordAudioEnabled() {
        return screenRecordAudioEnabled;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public Boolean isVideoCall() {
        return videoCall;
    }

    public void setAgentFullScreen(boolean agentFullScreen) {
        this.agentFullScreen = agentFullScreen;
    }

    public void setAgentFullSecreenSelected(boolean agentFullSecreenSelected) {
        this.agentFullSecreenSelected = agentFullSecreenSelected;
    }

    public void setAngles(ArrayList<Float> angles) {
        this.angles = angles;
    }

    public void setBackendDomain(String backendDomain) {
        this.backendDomain = backendDomain;
    }

    public void setCallStarted(Boolean callStarted) {
        this.callStarted = callStarted;
    }

    /**
     * Multiplies by 1000 before storing, so 180 becomes 180000. Inputs above 2147483 overflow int
     * and wrap around.
     */
    public void setCallWaitTimeout(int callWaitTimeout) {
        this.callWaitTimeout = callWaitTimeout * 1000;
    }

    public void setCameraCloseNFC(boolean cameraCloseNFC) {
        this.cameraCloseNFC = cameraCloseNFC;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public void setCredentialPassword(String credentialPassword) {
        this.credentialPassword = credentialPassword;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The event fires before any field is updated, so a listener calling getState during it still
     * sees the previous state. State then becomes FAILURE without a stateListener event.
     */
    public void setErrorState(IDVerifyFailureCode code) {
        // Cleared so that listeners are notified even when the same code repeats
        if (code == this.failureCode) {
            this.failureCode = null;
        }
        propertyChangeSupport.firePropertyChange("failureListener", this.failureCode, code);
        this.state = IDVerifyState.FAILURE;
        this.failureCode = code;
    }

    public void setEyeCloseCalibration(double eyeCloseCalibration) {
        this.eyeCloseCalibration = eyeCloseCalibration;
    }

    public void setEyeCloseMaxTime(int eyeCloseMaxTime) {
        this.eyeCloseMaxTime = eyeCloseMaxTime;
    }

    public void setFaceAngleCalibration(int faceAngleCalibration) {
        this.faceAngleCalibration = faceAngleCalibration;
    }

    public void setFaceConfidence(String faceConfidence) {
        this.faceConfidence = faceConfidence;
    }

    public void setFaceDetectTimeout(int faceDetectTimeout) {
        this.faceDetectTimeout = faceDetectTimeout;
    }

    public void setFaceEyeSmileAngleTimeout(int faceEyeSmileAngleTimeout) {
        this.faceEyeSmileAngleTimeout = faceEyeSmileAngleTimeout;
    }

    public void setFaceVerified(boolean faceVerified) {
        this.faceVerified = faceVerified;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public void setFakeLevel(Double fakeLevel) {
        this.fakeLevel = fakeLevel;
    }

    public void setHashCheck(boolean hashCheck) {
        this.hashCheck = hashCheck;
    }

    /**
     * Stored as text, so 1920 becomes "1920". A null argument throws NullPointerException.
     */
    public void setHeight(Integer height) {
        this.height = height.toString();
    }

    /**
     * Same scaling as setCallWaitTimeout: 5 becomes the default 5000.
     */
    public void setIceCheckingTimeout(int iceCheckingTimeout) {
        this.iceCheckingTimeout = iceCheckingTimeout * 1000;
    }

    public void setIceHost(boolean iceHost) {
        this.iceHost = iceHost;
    }

    public void setIceRelay(boolean iceRelay) {
        this.iceRelay = iceRelay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNation(String idNation) {
        this.idNation = idNation;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setLivenessCalibration(int livenessCalibration) {
        this.livenessCalibration = livenessCalibration;
    }

    public void setLuminosityAnalysis(boolean luminosityAnalysis) {
        this.luminosityAnalysis = luminosityAnalysis;
    }

    public void setLuminosityValue(int luminosityValue) {
        this.luminosityValue = luminosityValue;
    }

    public void setMediaServer(boolean mediaServer) {
        this.mediaServer = mediaServer;
    }

    public void setModelsLoaded(boolean isModels) {
        this.modelsLoaded = isModels;
    }

    public void setNextState(IDVerifyState nextState) {
        this.nextState = nextState;
    }

    public void setOcrCheckSize(int ocrCheckSize) {
        this.ocrCheckSize = ocrCheckSize;
    }

    public void setOcrMode(int ocrMode) {
        this.ocrMode = ocrMode;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setReconnectState(boolean reconnectState) {
        this.reconnectState = reconnectState;
    }

    public void setRefPoint(Point refPoint) {
        this.refPoint = refPoint;
    }

    public void setRefRect(RectF refRect) {
        this.refRect = refRect;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenRecordAudioEnabled(boolean screenRecordAudioEnabled) {
        this.screenRecordAudioEnabled = screenRecordAudioEnabled;
    }

    public void setScreenRecordFilePath(String screenRecordFilePath) {
        this.screenRecordFilePath = screenRecordFilePath;
    }

    public void setSelectedModel(String selectedModel) {
        this.selectedModel = selectedModel;
    }

    public void setSignallingDomain(String signallingDomain) {
        this.signallingDomain = signallingDomain;
    }

    public void setSmilingCalibration(double smilingCalibration) {
        this.smilingCalibration = smilingCalibration;
    }

    public void setSoundOffDuration(Integer soundOffDuration) {
        this.soundOffDuration = soundOffDuration;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setSpeechData(String speechData) {
        this.speechData = speechData;
    }

    /**
     * The event fires before failureCode is cleared and state is assigned, so listeners still read
     * the old failure code. When the state repeats, getState returns null during the event.
     * Failure observers get no event for the clearing.
     */
    public void setState(IDVerifyState state) {
        // Cleared so that listeners are notified even when the same state repeats
        if (state == this.state) {
            this.state = null;
        }
        propertyChangeSupport.firePropertyChange("stateListener", this.state, state);
        this.failureCode = null;
        this.state = state;
    }

    public void setStateData(String stateData) {
        this.stateData = stateData;
    }

    public void setStunDomain(String stunDomain) {
        this.stunDomain = stunDomain;
    }

    public void setTurnDomain(String turnDomain) {
        this.turnDomain = turnDomain;
    }

    public void setTurnPassword(String turnPassword) {
        this.turnPassword = turnPassword;
    }

    public void setTurnUsername(String turnUsername) {
        this.turnUsername = turnUsername;
    }

    public void setVerificationType(VerificationType verificationType) {
        this.verificationType = verificationType;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoCall(Boolean videoCall) {
        this.videoCall = videoCall;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Same conversion as setHeight: the Integer is stored as its decimal string.
     */
    public void setWidth(Integer width) {
        this.width = width.toString();
    }
}
