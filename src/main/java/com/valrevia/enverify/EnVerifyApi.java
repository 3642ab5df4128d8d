package com.valrevia.enverify;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.valrevia.enverify.helpers.ApplicationState;
import com.valrevia.enverify.helpers.Connectivity;
import com.valrevia.enverify.helpers.DeviceUtils;
import com.valrevia.enverify.helpers.EnCallStateReceiver;
import com.valrevia.enverify.helpers.VideoConvertHelper;
import com.valrevia.enverify.models.NfcBACData;
import com.valrevia.enverify.models.SessionInfo;
import com.valrevia.enverify.models.User;
import com.valrevia.enverify.models.enums.FlowStarterStep;
import com.valrevia.enverify.models.enums.HoloDetectionType;
import com.valrevia.enverify.security.SecurityUtils;
import com.valrevia.enverify.service.ServiceApis;
import com.valrevia.enverify.service.ServiceCall;
import com.torletor.idverify.activitylog.LogTxn;
import com.torletor.idverify.activitylog.TxnCode;
import com.torletor.idverify.camera.CameraFragment;
import com.torletor.idverify.models.CustomerCard;
import com.torletor.idverify.models.IDVerifyAPI;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;

import io.swagger.client.ApiCallback;
import io.swagger.client.model.VerifyAppointmentAddResponse;
import io.swagger.client.model.VerifyAppointmentCancelResponse;
import io.swagger.client.model.VerifyAppointmentListMobileResponse;
import io.swagger.client.model.VerifyAvailableAppointmentListResponse;
import io.swagger.client.model.VerifyCallAddressRegistrationModel;
import io.swagger.client.model.VerifyCallIDRegistrationModel;
import io.swagger.client.model.VerifyCallTypeNameListResponse;
import io.swagger.client.model.VerifyDocumentSignGetMobileResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

/**
 * Facade over the IDVerifyAPI singleton, reached through getInstance. Most public methods post a
 * call log first and then delegate to idVerify. Step methods also post sessionInfo and may start
 * screen recording.
 */
public class EnVerifyApi {

    private static final String TAG = EnVerifyApi.class.getSimpleName();
    private FlowStarterStep currentStep;
    /**
     * Holds the first certificate stream that passed checkCertificate; later calls reuse it
     * instead of probing the raw list again.
     */
    private InputStream tempCertificate = null;
    private IDVerifyAPI idVerify;
    private Context context;
    private static EnVerifyApi instance = null;
    private ServiceCall serviceCall;
    private User user;
    private Boolean isSSLPinningRequired;
    private Boolean isScreenRecordingCompleted = false;
    private Boolean isSingleRecord = true;
    private Boolean startPostRecordedVideo = false;
    private Boolean isScreenRecordingStarted = false;
    private boolean isCertificateValid = false;
    private boolean isGetDG1Name = true;
    private LogTxn logTxn;
    private VSession vSession;
    private SessionInfo sessionInfo;
    private CustomerCard customerCard;
    private String createdSignature, dataToHash, sessionUUID;
    private boolean isContinue = false;
    private ScreenRecordingController screenRecordingController;
    private VideoConvertHelper videoConvertHelper;
    public Intent userIntentResult;
    public Activity userActivityResult;
    /**
     * Stays 0 (Activity.RESULT_CANCELED) until setUserActivityResultLauncherResult stores the
     * user's answer; startScreenRecording only proceeds on RESULT_OK.
     */
    public int userPermissionResult;
    public static final int TR_FAST_MODE = 0;
    public static final int TR_STRICT_MODE = 1;
    MediaPlayer mMediaPlayer;
    private boolean callStateReceiverEnable = false;
    private EnCallStateReceiver callStateReceiver;


    public EnVerifyApi() {

    }

    /**
     * Lazily creates the single instance and also fills serviceCall if it is still null, so the
     * postCallLog calls in the public methods have a target even before init. init and initToken
     * later replace serviceCall.
     */
    public static EnVerifyApi getInstance() {
        if (instance == null) {
            instance = new EnVerifyApi();
        }

        if (instance.serviceCall == null) {
            instance.serviceCall = ServiceCall.getInstance();
        }

        return instance;
    }

    /**
     * Must run before most other methods, since idVerify, logTxn, vSession, sessionInfo,
     * customerCard and the recording helpers stay null until here. The callback is wired, and the
     * default calibrations (eye close 0.3, smiling 0.7) applied, only when context implements
     * EnVerifyCallback. Later calls to setEyeCloseCalibration or setSmilingCalibration override
     * these defaults.
     */
    public void init(Context context, int camera, FragmentManager fragmentManager) {

        this.context = context;

        idVerify = IDVerifyAPI.getInstance();
        idVerify.init(context, camera, fragmentManager);
        if (context instanceof EnVerifyCallback) {
            IDVerifyCallbackImpl.getInstance().init(context, idVerify);
            idVerify.setIDVerifyCallback(IDVerifyCallbackImpl.getInstance());
            idVerify.setEyeCloseCalibration(0.3);
            idVerify.setSmilingCalibration(0.7);
        }
        // The reset comes before getInstance so that serviceCall refers to the instance obtained
        // after the reset. setAuth2ClientInfo is then applied to that instance.
        ServiceCall.resetServiceCall();
        serviceCall = ServiceCall.getInstance();
        logTxn = LogTxn.getInstance();
        vSession = VSession.getInstance();
        customerCard = CustomerCard.getInstance();
        sessionInfo = SessionInfo.getInstance();
        serviceCall.setAuth2ClientInfo(context);
        screenRecordingController = ScreenRecordingController.getInstance();
        videoConvertHelper = VideoConvertHelper.getInstance();
    }

    /**
     * This overload creates the receiver up front; otherwise startCallStateReceiver creates it. Reference ID
     * and username are applied after init, because init calls ServiceCall.resetServiceCall and
     * then takes a fresh instance.
     */
    public void init(final Context context, final int camera, final FragmentManager fragmentManager, final String referenceID, final String username) {
        callStateReceiver = new EnCallStateReceiver();
        init(context, camera, fragmentManager);
        if (referenceID != null) {
            ServiceCall.getInstance().setReferenceID(referenceID);
        }
        if (username != null) {
            ServiceCall.getInstance().setUsernameForToken(username);
        }
    }

    /**
     * Both keys are always present, and a list is empty when no permission falls into it. Only
     * INTERNET, CAMERA and RECORD_AUDIO are checked, and context must already be set by init.
     */
    public HashMap<Boolean, ArrayList<String>> getGrantedPermissions() {
        HashMap<Boolean, ArrayList<String>> map = new HashMap<>();

        ArrayList<String> grantedPermission = new ArrayList<String>() {
        };
        ArrayList<String> notGrantedPermission = new ArrayList<String>() {
        };

        for (String permission : new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermission.add(permission);
            } else {
                notGrantedPermission.add(permission);
            }
        }

        serviceCall.postCallLog("A_GET_GRANTED_PERMISSIONS", "granted: " + grantedPermission + "\tnotGranted: " +
                notGrantedPermission);
        map.put(true, grantedPermission);
        map.put(false, notGrantedPermission);
        return map;
    }

    /**
     * Api uygulamasının context bilgisine ulaşmak için kullanılır
     *
     * @return Api uygulamasının context bilgisini döner.
     */
    public Context getApiContext() {
        serviceCall.postCallLog("A_GET_API_CONTEXT", "");
        return context;
    }

    public boolean getIsCertificateValid() {
        return isCertificateValid;
    }

    public void setIsCertificateValid(boolean isCertificateValid) {
        this.isCertificateValid = isCertificateValid;
    }

    public boolean getIsGetDG1Name() {
        return isGetDG1Name;
    }

    public void setIsGetDG1Name(boolean value) {
        this.isGetDG1Name = value;
    }


    public String getSessionUUID() {
        return sessionUUID;
    }

    public void setSessionUUID(String value) {
        this.sessionUUID = value;
    }

    public boolean isCallStateReceiverEnable() {
        return callStateReceiverEnable;
    }


    /**
     * Copies name and user id between the two User singletons. The EnVerify user wins when its
     * first name is set; otherwise the IDVerify user's values are copied back. If neither has a
     * first name, both are left unchanged. This is the only place that assigns the user field,
     * which startIDTypeCheckFront dereferences.
     */
    private void setUser() {
        // User bilgisi hazırlanıyor.
        user = User.getInstance();
        com.torletor.idverify.models.User idVerifyUser = com.torletor.idverify.models.User.getInstance();
        if (user.getFirstName() != null) {
            idVerifyUser.setFirstName(user.getFirstName());
            idVerifyUser.setLastName(user.getLastName());
            idVerifyUser.setUserid(user.getUserid());
        } else if (idVerifyUser.getFirstName() != null) {
            user.setFirstName(idVerifyUser.getFirstName());
            user.setLastName(idVerifyUser.getLastName());
            user.setUserid(idVerifyUser.getUserid());
        }
        // User tamamlandı. Token alınmadan önce kısa bir süre beklenir.
        try {
            // Waits 200 ms before requesting the token. An interrupt only prints the stack trace,
            // and the token request still follows.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        serviceCall.initAuth2Token();
        ServiceCall.setDeviceHasNFC(DeviceUtils.deviceHasNFC(context));
    }

    public boolean getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(boolean value) {
        this.isContinue = value;
    }

    public Boolean getIsScreenRecordingCompleted() {
        return isScreenRecordingCompleted;
    }

    public void setIsScreenRecordingCompleted(Boolean screenRecordingCompleted) {
        isScreenRecordingCompleted = screenRecordingCompleted;
    }

    public Boolean getScreenRecordingStarted() {
        return isScreenRecordingStarted;
    }

    private void setScreenRecordingStarted(Boolean screenRecordingStarted) {
        isScreenRecordingStarted = screenRecordingStarted;
    }

    public Boolean getIsSingleRecord() {
        return isSingleRecord;
    }

    public void setIsSingleRecord(Boolean singleRecord) {
        isSingleRecord = singleRecord;
    }

    public void setCanAutoClose(boolean canAutoClose) {
        ServiceCall.getInstance().setCanAutoClose(canAutoClose);
    }

    /**
     * Needs context to be an Activity; the observer is started on that Activity's UI thread.
     */
    public void roomIdSenderStartObserver() {
        serviceCall.postCallLog("A_ROOM_ID_SENDER_START_OBSERVER", "");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoomIDSender.getInstance(context).startObserve();
            }
        });
    }

    public void setIsSSLPinningRequired(Boolean value) {
        isSSLPinningRequired = value;
    }

    public void triggerScreenRecorderOnStart(){
        IDVerifyCallbackImpl.getInstance().screenRecorderOnStart();

    }

    public void triggerScreenRecorderOnComplete(){
        IDVerifyCallbackImpl.getInstance().screenRecorderOnComplete();
    }

    public void triggerScreenRecorderOnError(int what, String message){
        IDVerifyCallbackImpl.getInstance().screenRecorderOnError(what, message);
    }

    public void triggerScreenRecorderOnAppend(){
        IDVerifyCallbackImpl.getInstance().screenRecorderOnAppend();
    }

    /**
     * @param url Backoffice service url
     *            <p></p>
     *            Backoffice servis baseUrl'ini değiştirmek için kullanılır, bütün servis çağıracak methodlardan önce kullanılmalıdır.
     */
    public void setBackOfficeBaseUrl(String url) {
        serviceCall.postCallLog("A_SET_BACK_OFFICE_BASE_URL", "");
        ServiceApis.getInstance().setBackOfficeBaseUrl(url);
    }

    /**
     * @param seconds Kamera açıkken kaç saniyede bir RoomID yazılması gerektiğini alır.
     *               <p></p>
     *               Kamera açıkken RoomID'nin {@code seconds} aralıklarla gönderilmesi için kullanılır.
     */
    public void setTimerForAliveness(int seconds) {
        serviceCall.postCallLog("A_SET_TIMER_FOR_ALIVENESS", "");
        RoomIDSender.getInstance(context).setAliveTimerInSeconds(seconds);
    }

    /**
     * @param clientID Integration servisi ClientID(token alırken istenen)
     * @param email    Kullanıcının backoffice üzerindeki email adresi
     * @param password Kullanıcının backoffice üzerindeki şifresi
     * @param model    Post edilecek REST Model.
     *                 <p></p>
     *                 {@code model} ile belirtilen RESTI, {@code email} ile belirtilen kullanıcı ile backoffice'e post eder.
     */
    public void postIntegrationAddRequest(String clientID, String email, String password,
                                          VerifyCallIDRegistrationModel model,
                                          VerifyCallAddressRegistrationModel model2) {
        serviceCall.postCallLog("A_POST_INTEGRATION_ADD_REQUEST", "");
        serviceCall.postIntegrationAdd(clientID, email, password, model, model2);
    }

    /**
     * Sadece çağrıyı loglar, başka işlem yapmaz.
     *
     * @deprecated
     */
    @Deprecated
    public void postIntegrationAddRequest(String clientID, String clientSecret, String email, String password, VerifyCallIDRegistrationModel model) {
        serviceCall.postCallLog("A_POST_INTEGRATION_ADD_REQUEST", "");
    }

    /**
     * @param context
     *
     * <p></p>
     * EnVerifyApi classinin kullanacagi yeni context ayarlanir.
     */
    public void reinitialize(Context context) {
        // Works before init: idVerify is only reinitialized once it exists, while the context is
        // always replaced.
        if (idVerify != null)
            idVerify.reinitialize(context);
        this.context = context;
    }

    /**
     * Video görüşme başlıyacağı zaman sınıf açıklaması sayfasını göstermek için kullanılır
     */
    public void startIntro() {
        serviceCall.postCallLog("A_START_INTRO", "");
        idVerify.startIntro();
    }

    /**
     * @param domainAI          Back-end IDVerify domain bilgisini alır.
     * @param portAI            Back-end IDVerify port bilgisini alır.
     * @param domainRoomID      RoomID servisi için gerekli domain bilgisini alır.
     * @param forceRedirectPath Force Redirect sonrası girilecek path bilgisini alır.
     *                          <p></p>
     *                          Back-end IDVerify servisi için gerekli domain bilgisini ayarlar.
     */
    public void setDomain(String domainAI, String portAI, String domainRoomID, String forceRedirectPath) {
        serviceCall.postCallLog("A_SET_DOMAIN", "");
        idVerify.setDomain(domainAI, portAI, domainRoomID, forceRedirectPath);
    }

    /**
     * @param certificates Back-end IDVerify sertifikalarının bulunduğu String List'i alır.
     * @param list         SSL pinning gerekliyse backoffice için denenecek raw sertifika isimleri.
     *                     <p></p>
     *                     Back-end IDVerify servisi için gerekli sertifikalar ayarlanır.
     */
    public void setCertificate(String[] certificates, String[] list) {
        serviceCall.postCallLog("A_SET_CERTIFICATE", "");
        // A null or empty array throws before anything is passed to idVerify or ServiceApis.
        if (certificates == null || certificates.length <= 0) {
            // Eğer Sertifika dizisi null veya boş geldiği takdirde, hata atılır.
            throw new NullPointerException("AI Certificates List is null or empty. Please check your ai certificate list.");
        } else {
            // Sertifika dizisi dolu geldiği takdirde döngüye girilir.
            for (String response : certificates) {
                idVerify.setCertificate(response);
            }

        }
        // The flag is a boxed Boolean that starts as null, so setIsSSLPinningRequired must run
        // before this method; unboxing a null here throws NullPointerException. By this point the
        // AI certificates above have already been passed to idVerify.
        if (isSSLPinningRequired) {
            if (list == null || list.length <= 0) {
                // Certificates null veya empty ise exception firlat.
                throw new NullPointerException("Certificates list is null or empty. Please check your list.");
            } else {
                // Certificates list dolu geldiği takdirde, sertifikalar kontrol edilir.
                checkCertificate(list);
            }
        } else {
            Log.e(TAG, "SSL EXCEPTION: SSL Pinning is not required. Flow will continue.");
        }
    }


    /**
     * Bu method gönderilen certificate ile sunucuya istek atılıp atılamadığını kontrol eder.
     * <p>
     * Sertifika geçerli ise, diğerlerinin kontrolü yapılmaz ve tempCertificate'e atanır.
     * </p>
     * tempCertificate daha önce atanmış ise, sadece bu sertifika `ServiceApis` içerisine ayarlanır.
     */
    private void checkCertificate(String[] list) {

        try {
            // The first accepted stream is cached in tempCertificate, so later calls skip the
            // probing and hand the same stream object to ServiceApis again. The flag is not reset
            // here, so after one success every later call passes the check at the end.
            if (tempCertificate == null) {
                for (String certificateHash : list) {
                    // Sertifikalar için döngüye girilir.
                    Resources resources = context.getResources();
                    // getIdentifier returns 0 for a name with no raw resource. Opening id 0 throws
                    // Resources.NotFoundException, which ends the loop at the first missing name
                    // and lands in the catch below.
                    InputStream tempStream = new BufferedInputStream(resources.openRawResource(
                            resources.getIdentifier(certificateHash, "raw",
                                    context.getPackageName())));
                    ServiceApis.getInstance().setCertificateIs(tempStream);
                    // The loop reads isCertificateValid right after this call. A passing check
                    // therefore has to set the flag through setIsCertificateValid before the call
                    // returns. Otherwise the next raw name is tried, and its stream replaces the
                    // previous one in ServiceApis.
                    serviceCall.checkServiceStatus();
                    // Eğer sertifika uygunsa döngüden çıkılır.
                    if (isCertificateValid) {
                        Log.i(TAG, "checkCertificate: Certificate " + certificateHash + " is valid!");
                        tempCertificate = tempStream;
                        break;
                    }
                }
            } else {
                ServiceApis.getInstance().setCertificateIs(tempCertificate);
            }
        } catch (Resources.NotFoundException nfe) {
            Log.e(TAG, "SSL EXCEPTION: SSL Pinning is required. You should add certificate under raw file!", nfe);
            // The dialog needs context to be an Activity, and its button finishes that Activity.
            // On this path isCertificateValid is still false, so the NotFoundException below is
            // also thrown right after the dialog is shown.
            final Activity mContext = (Activity) context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Certificate Error");
            builder.setMessage("SSL file could not found. Please check your raw file.");
            builder.setPositiveButton("Try Again", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                mContext.finish();
            });
            builder.show();
        }

        // Also reached when every listed name was tried without success, or when the cached
        // certificate is reused after the flag was set back to false through the setter.
        if (!isCertificateValid) {
            // Eğer hiç bir sertifika uygun olmadı ise hata atılır.
            throw new Resources.NotFoundException("Not Found Suitable Backoffice Certificate!");
        }

    }

    /**
     * @param userName Back-end IDVerify kullanıcı adı bilgisini alır.
     * @param password Back-end IDVerify password bilgisini alır.
     *                 <p></p>
     *                 Back-end IDVerify için gerekli kullanıcı bilgilerini ayarlar.
     */
    public void setCredentials(String userName, String password) {
        serviceCall.postCallLog("A_SET_CREDENTIALS", "");
        idVerify.setCredentials(userName, password);
    }

    /**
     * @param userName Back-end IDVerify kullanıcı adı bilgisini alır.
     * @param password Back-end IDVerify password bilgisini alır.
     *                 <p></p>
     *                 turn bağlantısı için gerekli kullanıcı bilgilerini ayarlar.
     */
    public void setTurnCredentials(String userName, String password) {
        serviceCall.postCallLog("A_SET_TURN_CREDENTIALS", "username: " + userName);
        idVerify.setTurnCredentials(userName, password);
    }

    /**
     * @param cameraClose Açık ise sadece kamera kapanır, şerit üstünde kalır.
     *                    Kapalı ise tamamıyla gösterilmez.
     *                    <p></p>
     *                    NFC işlemlerinde kart okunmaya başlandığı anda kamera açık mı kapalı mı kalacağını kontrol eder.
     */
    public void setCameraCloseNFC(boolean cameraClose) {
        serviceCall.postCallLog("A_SET_CAMERA_CLOSE_NFC", "Boolean: " + cameraClose);
        idVerify.setCameraCloseNFC(cameraClose);
    }

    /**
     * @param fragment
     *                 <p></p>
     *                 Mevcut fragment'ın yerine yeni fragment'ı koyar.
     */
    public void replaceFragment(Fragment fragment) {
        serviceCall.postCallLog("A_REPLACE_FRAGMENT", "Fragment: " + fragment.getClass().getSimpleName());
        idVerify.replaceFragment(fragment);
    }

    /**
     * @param fragment eklenecek fragment.
     *                 <p></p>
     *                 Fragmentlerin diger fragmentler uzerine binmesini saglar.
     */
    public void addFragment(Fragment fragment) {
        serviceCall.postCallLog("A_ADD_FRAGMENT", "Fragment: " + fragment.getClass().getSimpleName());
        idVerify.addFragment(fragment);
    }

    /**
     * @param speaker Açık olursa, sesi hoparlörden çalar.
     */
    public void setSpeaker(boolean speaker) {
        serviceCall.postCallLog("A_SET_SPEAKER", "Boolean: " + speaker);
        idVerify.setSpeaker(speaker);
    }

    /**
     * @param smilingCalibration
     *                           <p></p>
     *                           Algılanan yüzün gülme değeri. {@link #smileDetect()}
     */
    public void setSmilingCalibration(Double smilingCalibration) {
        serviceCall.postCallLog("A_SET_SMILING_CALIBRATION", "Double value: " + smilingCalibration);
        idVerify.setSmilingCalibration(smilingCalibration);

    }

    /**
     * @param eyeCloseCalibration
     *                            <p></p>
     *                            Göz kapatıldığında algılanacak olan değer. {@link #eyeCloseDetect()}
     */
    public void setEyeCloseCalibration(Double eyeCloseCalibration) {
        serviceCall.postCallLog("A_SET_EYE_CLOSE_CALIBRATION", "Double value: " + eyeCloseCalibration);
        idVerify.setEyeCloseCalibration(eyeCloseCalibration);
    }

    /**
     * Direct olarak video görüşme başlatılır.
     */
    public void startVideoCall() {
        logTxn.t(TAG, TxnCode.START_VIDEO_CALL, null, null);
        idVerify.startVideoCall();
    }

    /**
     * Görüşme başlatılır.
     */
    public void startCall() {
        serviceCall.postCallLog("A_START_CALL", "");
        idVerify.startCall();
    }

    /**
     * @param showNFCToastMessages
     *                            <p></p>
     *                            TRUE olduğunda, NFC mesajlarını toast olarak verir.
     *                             <p></p>
     *                                 FALSE olduğunda ise toast mesajı basmaz.
     */
    public void setNFCToastMessages(boolean showNFCToastMessages){
        serviceCall.postCallLog("A_SET_NFC_TOAST_MESSAGES", "Boolean: " + showNFCToastMessages);
        idVerify.setNFCToastMessages(showNFCToastMessages);
    }

    /**
     * video gorusme baslatmak icin
     */
    public void startVideoChat() {
        serviceCall.postCallLog("A_START_VIDEO_CHAT", "");
        idVerify.startVideoChat();
        IDVerifyCallbackImpl.getInstance().setProcessDone(true);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
    }


    /**
     * video gorusmeyi yeniden baslatmak icin
     */
    public void restartVideoChat() {
        serviceCall.postCallLog("A_RESTART_VIDEO_CHAT", "");
        idVerify.restartVideoChat();
        IDVerifyCallbackImpl.getInstance().setProcessDone(true);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
    }

    /**
     * Kimlik kartının ön yüzü için tip kontrolünü başlatır.
     */
    public void startIDTypeCheckFront() {
        // user is assigned only in setUser, so startVideoVerify or startSelfServiceVerify must
        // have run before this step.
        logTxn.t(TAG, TxnCode.START_ID_TYPE_CHECK, vSession.getId(), user.getUserid());
        sessionInfo.setIdTypeCheckStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        // Each step sets the process flag before calling agentCameraController. Steps that start a
        // capture pass false, while startVideoChat, restartVideoChat and handleFail pass true.
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        setRecordingStartOperations("OCR");
        idVerify.startIDTypeCheckFront();
    }

    /**
     * Kimlik kartının arka yüzü için tip kontrolünü başlatır.
     */
    public void startIDTypeCheckBack() {
        sessionInfo.setIdTypeCheckStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        setRecordingStartOperations("OCR");
        logTxn.t(TAG, TxnCode.START_ID_TYPE_CHECK, vSession.getId(), "");
        idVerify.startIDTypeCheckBack();
    }


    /**
     * Ayarlar alındığında video doğrulama akışını başlatır.
     */
    public void startVideoVerify() {
        serviceCall.postCallLog("A_START_VIDEO_VERIFY", "");
        setUser();
        currentStep = FlowStarterStep.VIDEO_FLOW;
        // observeForever is never matched by removeObserver in this class. The observer therefore
        // stays attached and restarts the chosen flow on every later change of isSettingsGet.
        // currentStep is written before registering because LiveData delivers an already set value
        // immediately on registration.
        serviceCall.isSettingsGet.observeForever(isSettingsGetObserver);
    }


    /**
     * Ekran kaydı durumlarını sıfırlar ve ayarlar alındığında self service
     * doğrulama akışını başlatır.
     */
    public void startSelfServiceVerify() {
        serviceCall.postCallLog("A_START_SELF_SERVICE_VERIFY", "");
        setUser();
        // Clears the recording state and the collected file list, so a new self service run can
        // start recording again and screenRecordingUploadStarted starts out false.
        setIsScreenRecordingCompleted(false);
        setScreenRecordingStarted(false);
        IDVerifyCallbackImpl.getInstance().recordedVideoFilesList.clear();
        startPostRecordedVideo = false;
        currentStep = FlowStarterStep.SELF_SERVICE_FLOW;
        serviceCall.isSettingsGet.observeForever(isSettingsGetObserver);

    }

    final Observer<Boolean> isSettingsGetObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (currentStep == FlowStarterStep.SELF_SERVICE_FLOW) {
                startCallStateReceiver();
                idVerify.startSelfServiceVerify();
            } else if (currentStep == FlowStarterStep.VIDEO_FLOW) {
                startCallStateReceiver();
                idVerify.startVideoVerify();
            }
        }
    };

    /**
     * The enabled flag keeps the receiver from being registered twice across repeated flow starts.
     * Registration and removal both use the current context field, so they only pair up if
     * reinitialize has not replaced the context in between.
     */
    private void startCallStateReceiver() {
        Log.i(TAG, "startCallStateReceiver: ");
        if (!callStateReceiverEnable) {
            if (callStateReceiver == null) callStateReceiver = new EnCallStateReceiver();
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.registerReceiver(callStateReceiver, filter);
            callStateReceiverEnable = true;
        }
    }

    public void closeCallStateReceiver() {
        Log.i(TAG, "closeCallStateReceiver: ");
        if (callStateReceiverEnable) {
            context.unregisterReceiver(callStateReceiver);
            callStateReceiverEnable = false;
        }
    }

    /**
     * Self service işlemlerine devam eder.
     */
    public void startOnSelfService() {
        serviceCall.postCallLog("A_START_ON_SELF_SERVICE", "");
        idVerify.startOnSelfService();
    }

    /**
     * Kimlik kartının arka yüzündeki MRZ okumasını başlatır.
     */
    public void startMRZ() {
        logTxn.t(TAG, TxnCode.START_MRZ, null, null);
        sessionInfo.setIdDocBackStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        setRecordingStartOperations("OCR");
        idVerify.startMRZ();
    }

    /**
     * Self service işlemlerin başlatıldığı method
     */
    public void startSelfService() {
        logTxn.t(TAG, TxnCode.START_SELF_SERVICE, null, null);
        idVerify.startSelfService();
    }

    /**
     * Kart üzerindeki hologram kontrolünü başlatan methoddur.
     */
    public void fakeCheck() {
        logTxn.t(TAG, TxnCode.START_ID_FAKE_CHECK, null, null);
        sessionInfo.setHologramStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.fakeCheck();

    }

    /**
     * BAC bilgisi geçerliyse NFC okumasını başlatır, daha önce saklanmış veri
     * varsa onunla başlatır, yoksa hata bildirir.
     *
     * @param fragment
     */
    public void startNFC(Fragment fragment) {
        // Valid BAC data from IDVerify is used first. Otherwise, previously stored serial number,
        // birth date and expiry date are replayed through startNFCWithValues. With neither
        // available, the failure callback is raised and no reading starts.
        if (NfcBACData.getInstance().checkIDVerifyBACValid()) {
            logTxn.t(TAG, TxnCode.START_NFC_VERIFICATION, null, null);
            sessionInfo.setIdChipStart(true);
            serviceCall.postSessionInfo(sessionInfo);
            IDVerifyCallbackImpl.getInstance().setProcessDone(false);
            IDVerifyCallbackImpl.getInstance().agentCameraController();
            idVerify.startNFC(fragment);
        } else if (NfcBACData.getInstance().checkIfDataStoredBefore()) {
            NfcBACData data = NfcBACData.getInstance();
            startNFCWithValues(fragment, data.getSerialNo(), data.getDateOfBirth(), data.getExpiryDate());
        } else {
            IDVerifyCallbackImpl.getInstance().nfcBACDataFailure();
        }

        // Runs on every branch, including after the BAC failure callback. In the stored-data
        // branch it runs a second time, because startNFCWithValues calls it too.
        setRecordingStartOperations("NFC");
    }

    public void pauseForNFC() {
        serviceCall.postCallLog("A_PAUSE_FOR_NFC", "");
        idVerify.pauseForNFC();
    }

    /**
     * Verilen kart bilgileri ile NFC okumasını başlatır.
     *
     * @param fragment
     * @param idCardNo
     * @param idCardDateOfBirth
     * @param idCardExpiryDate
     */
    public void startNFCWithValues(Fragment fragment, String idCardNo, String idCardDateOfBirth,
                                   String idCardExpiryDate) {
        logTxn.t(TAG, TxnCode.START_NFC_VERIFICATION, "nfcWithValues", null);
        sessionInfo.setIdChipStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.startNFCWithValues(fragment, idCardNo, idCardDateOfBirth, idCardExpiryDate);
        setRecordingStartOperations("NFC");
    }

    /**
     * Yüz tespitini başlatır.
     */
    public void startFaceDetect() {
        logTxn.t(TAG, TxnCode.START_FACE_DETECT, "", "");
        sessionInfo.setFaceStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        setRecordingStartOperations("Face");
        idVerify.startFaceDetect();
    }

    public void pauseForFace() {
        serviceCall.postCallLog("A_PAUSE_FOR_FACE", "");
        idVerify.pauseForFace();
    }

    /**
     * Müşterinin gülmesini bekleyen methodtur
     */
    public void smileDetect() {
        logTxn.t(TAG, TxnCode.START_SMILE, null, null);
        sessionInfo.setSmileStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.smileDetect();
    }

    /**
     * Sağ gözün kapanıp kapanmadığını bekleyen methoddur.
     */
    public void rightEyeCloseDetect() {
        serviceCall.postCallLog("A_RIGHT_EYE_CLOSE_DETECT", "");
        idVerify.rightEyeCloseDetect();
    }

    /**
     * Müşterinin gözünün kapanması beklenir
     */
    public void eyeCloseDetect() {
        logTxn.t(TAG, TxnCode.START_EYE_DETECT, null, null);
        sessionInfo.setEyeCloseStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.eyeCloseDetect();
    }

    /**
     * Sol gözün kapanıp kapanmadığını bekleyen methoddur
     */
    public void leftEyeCloseDetect() {
        serviceCall.postCallLog("A_LEFT_EYE_CLOSE_DETECTED", "");
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.leftEyeCloseDetect();
    }

    /**
     * Yüz işlemi bittiğinde işlem yapan methoddur
     */
    public void setFaceCompleted() {
        serviceCall.postCallLog("A_SET_FACE_COMPLETED", "");
        idVerify.setFaceCompleted();
    }

    /**
     * Doğrulama sürecinin bittiğini set eden methodtur
     */
    public void verificationCompleted() {
        serviceCall.postCallLog("A_VERIFICATION_COMPLETED", "");
        idVerify.verificationCompleted();
    }

    /**
     * Görüşmeyi kapatır.
     * Ajan cevaplamadan kapatılırsa sunucuya log post edilir ve oturum kapatılır.
     */
    public void hangupCall() {
        logTxn.t(TAG, TxnCode.HANGUP_LOCAL, "", null);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        RoomIDSender.getInstance(context).stopObserve();
        idVerify.hangupCall();
        // If the agent never answered, the session is closed with hasFinished false after the
        // local hangup.
        if (!IDVerifyCallbackImpl.getInstance().isCallAnswered()) {
            serviceCall.postCallLog("CALL_SESSION_CLOSED_BEFORE_AGENT_ANSWERED", null);
            serviceCall.callSessionClose(false);
        }
        if (IDVerifyCallbackImpl.getInstance().countDownTimer != null){
            IDVerifyCallbackImpl.getInstance().countDownTimer.cancel();
        }
    }

    /**
     * Görüşmeden çıkış yapar; geçici BAC verisi temizlenir ve zamanlayıcı durdurulur.
     */
    public void exitCall() {
        clearTempBacData();
        ServiceCall.getInstance().postCallLog("EXIT_VERIFICATION", "");
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        RoomIDSender.getInstance(context).stopObserve();
        if (IDVerifyCallbackImpl.getInstance().countDownTimer != null) {
            IDVerifyCallbackImpl.getInstance().countDownTimer.cancel();
        }
        idVerify.exitCall();
    }

    /**
     * Self service akışından çıkış yapar; ekran kaydı sürüyorsa durdurulur.
     */
    public void exitSelfService() {
        // Recording is stopped only when it started and has not yet completed, so exiting after a
        // finished recording leaves it as it is.
        if (getScreenRecordingStarted() && !isScreenRecordingCompleted) {
            stopScreenRecording();
        }
        clearTempBacData();
        ServiceCall.getInstance().postCallLog("EXIT_VERIFICATION", "");
        RoomIDSender.getInstance(context).stopObserve();
        idVerify.exitSelfService();
    }

    /**
     * İşlem tamamlandığında geri dönüşte hiçbir bilgi olmaması için geçici data temizlenir
     */
    private void clearTempBacData() {
        NfcBACData.getInstance().reinitialize();
    }

    /**
     * Kimlik ön yüz verilerini almak için kullanılan methoddur
     */
    public void startIDDoc() {
        serviceCall.postCallLog("A_START_ID_DOC", "");
        sessionInfo.setIdDocFrontStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        IDVerifyCallbackImpl.getInstance().setProcessDone(false);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.startIDDoc();
    }

    /**
     * Yüz doğrulamasını yeniden dener.
     */
    public void retryFaceVerification() {
        logTxn.t(TAG, TxnCode.REQUESTED_FACE_VERIFICATION_RETRY, "", "");
        idVerify.retryFaceVerification();

    }

    /**
     * Yazı doğrulamasını yeniden dener.
     */
    public void retryTextVerification() {
        logTxn.t(TAG, TxnCode.REQUESTED_TEXT_VERIFICATION_RETRY, "", "");
        idVerify.retryTextVerification();
    }

    /**
     * NFC doğrulamasını yeniden dener.
     */
    public void retryNFCVerification() {
        logTxn.t(TAG, TxnCode.REQUESTED_NFC_VERIFICATION_RETRY, "", "");
        idVerify.retryNFCVerification();
    }

    /**
     * idVerifyState bilgisine göre ilgili doğrulama adımını yeniden dener.
     *
     * @param idVerifyState
     */
    public void retryVerification(IDVerifyState idVerifyState) {
        serviceCall.postCallLog("A_RETRY_VERIFICATION", "state: " + idVerifyState.toString());
        idVerify.retryVerification(idVerifyState);
    }

    /**
     * setIDVerifyCallback set edildikten sonra Fail olduğunda handleFail
     * çağırılmalıdır.
     * <p>
     * Icine verilen failError'a göre hata işlenir.
     *
     * @param failError Hata kodu.
     */
    public void handleFail(IDVerifyFailureCode failError) {
        serviceCall.postCallLog("A_HANDLE_FAIL", "Failure code: " + failError.toString());
        IDVerifyCallbackImpl.getInstance().setProcessDone(true);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.handleFail(failError, true);
    }

    /**
     * The one-argument overload behaves like this call with showDialog true.
     */
    public void handleFail(IDVerifyFailureCode failError, boolean showDialog) {
        serviceCall.postCallLog("A_HANDLE_FAIL", "Failure code: " + failError.toString() + "\tisShowToast: " + showDialog);
        IDVerifyCallbackImpl.getInstance().setProcessDone(true);
        IDVerifyCallbackImpl.getInstance().agentCameraController();
        idVerify.handleFail(failError, showDialog);
    }

    /**
     * idVerifyState bilgisine göre ilgili doğrulama adımını onaylar.
     *
     * @param idVerifyState
     */
    public void confirmVerification(IDVerifyState idVerifyState) {
        serviceCall.postCallLog("A_CONFIRM_VERIFICATION", "idVerifyState: " + idVerifyState.toString());
        idVerify.confirmVerification(idVerifyState);
    }

    public boolean isCameraCloseNFC() {
        serviceCall.postCallLog("A_IS_CAMERA_CLOSE_NFC", "");
        return idVerify.isCameraCloseNFC();
    }

    /**
     * Canlılık kalibrasyon değerini ayarlar.
     */

    public void setLivenessCalibration(Integer failureCode) {
        serviceCall.postCallLog("A_SET_LIVENESS_CALIBRATION", "");
        idVerify.setLivenessCalibration(failureCode);
    }

    /**
     * Yüzün ne pozisyonda yakalanacağını belirlemek için kullanılan değer
     *
     * @param faceAngleCalibration
     */
    public void setFaceAngleCalibration(int faceAngleCalibration) {
        serviceCall.postCallLog("A_SET_FACE_ANGLE_CALIBRATION", "int calibrationValue: " + faceAngleCalibration);
        idVerify.setFaceAngleCalibration(faceAngleCalibration);
    }

    /**
     * Göz kapama için maksimum süreyi ayarlar.
     *
     * @param eyeCloseMaxTime Göz kapama maximum değeri
     */
    public void setEyeCloseMaxTime(int eyeCloseMaxTime) {
        serviceCall.postCallLog("A_SET_EYE_CLOSE_MAX_TIME", "");
        idVerify.setEyeCloseMaxTime(eyeCloseMaxTime);
    }

    /**
     * Yüz tespiti ne kadar süre yapılsın değerini belirler
     *
     * @param faceDetectTimeout
     */
    public void setFaceDetectTimeout(int faceDetectTimeout) {
        serviceCall.postCallLog("A_SET_FACE_DETECT_TIMEOUT", "");
        idVerify.setFaceDetectTimeout(faceDetectTimeout);
    }

    /**
     * Yüz, göz, gülme ve açı kontrolleri için zaman aşımı süresini belirler.
     *
     * @param time
     */
    public void setFaceEyeSmileAngleTimeout(int time) {
        serviceCall.postCallLog("A_SET_FACE_EYE_SMILE_ANGLE_TIMEOUT", "time: " + time);
        idVerify.setFaceEyeSmileAngleTimeout(time);
    }

    /**
     * video cozunurlugu belirlenebilir
     */
    public void setVideoResolution(Integer videoResolution) {
        serviceCall.postCallLog("A_SET_VIDEO_RESOLUTION", "");
        idVerify.setVideoResolution(videoResolution);
    }

    /**
     * IC relay kullanimi belirlenebilir
     */
    public void setICRelay(Boolean isRelay) {
        serviceCall.postCallLog("A_SET_IC_RELAY", "");
        idVerify.setICRelay(isRelay);
    }

    /**
     * @param iceCheckingTimeout belirlenir
     */
    public void setIceCheckingTimeout(int iceCheckingTimeout) {
        serviceCall.postCallLog("A_SET_ICE_CHECKING_TIMEOUT", "");
        idVerify.setIceCheckingTimeout(iceCheckingTimeout);
    }

    /**
     * @param callWaitTimeout belirlenir
     */
    public void setCallWaitTimeout(int callWaitTimeout) {
        serviceCall.postCallLog("A_SET_CALL_WAIT_TIMEOUT", "value: " + callWaitTimeout);
        idVerify.setCallWaitTimeout(callWaitTimeout);
    }

    /**
     * @param mediaServer belirlenir
     */
    public void setMediaServer(Boolean mediaServer) {
        serviceCall.postCallLog("A_SET_MEDIA_SERVER", "value: " + mediaServer);
        idVerify.setMediaServer(mediaServer);
    }

    /**
     * @param agentFullScreen belirlenir
     */
    public void setAgentFullScreen(Boolean agentFullScreen) {
        serviceCall.postCallLog("A_SET_AGENT_FULL_SCREEN", "value: ");
        idVerify.setAgentFullScreen(agentFullScreen);
    }

    /**
     * Canlılık tespitini başlatır.
     */
    public void startLivenessDetect() {
        serviceCall.postCallLog("A_START_LIVENESS_DETECT", "");
        idVerify.startLivenessDetect();
    }

    /**
     * Kullanıcının randevularını getirir.
     */
    public void getAppointments(ApiCallback<VerifyAppointmentListMobileResponse> callback) {
        serviceCall.postCallLog("A_GET_APPOINTMENTS", "");
        serviceCall.getAppointmentsRequest(callback);
    }

    public void getCallTypes(ApiCallback<VerifyCallTypeNameListResponse> apiCallback) {
        serviceCall.postCallLog("A_GET_CALL_TYPES", "");
        serviceCall.getCallTypes(apiCallback);
    }

    /**
     * Backoffice'e verilen tarih aralığındaki uygun randevuları sormak için kullanılan servis.
     *
     * @param callType
     * @param startDate
     */
    public void getAvailableAppointments(String callType, OffsetDateTime startDate, OffsetDateTime endTime,
                                         ApiCallback<VerifyAvailableAppointmentListResponse> callback) {
        serviceCall.postCallLog("A_GET_AVAILABLE_APPOINTMENTS", "");
        serviceCall.getAvailableAppointmentsRequest(callType, startDate, endTime, callback);
    }


    /**
     * appointmentTime bilgisine uygun callType ile talep olusturulan methoddur.
     *
     * @param callType        belirlenir
     * @param appointmentTime alinir
     */
    public void saveAppointment(String callType,
                                String email,
                                OffsetDateTime appointmentTime,
                                Long otp,
                                UUID otpMask,
                                String password,
                                ApiCallback<VerifyAppointmentAddResponse> callback) {
        // appointmentTime must not be null, since its toString is used in the log.
        serviceCall.postCallLog("A_SAVE_APPOINTMENT", "callType: " + callType + "\tstartTime: " + email +
                "\tdate: " + appointmentTime.toString());
        serviceCall.postSaveAppointmentRequest(callType, email, appointmentTime, otp, otpMask, password, callback);
    }

    /**
     * callID bilgisine uygun randevu iptal edilecektir.
     */
    public void cancelAppointment(String callID, ApiCallback<VerifyAppointmentCancelResponse> callback) {
        serviceCall.postCallLog("A_CANCEL_APPOINTMENT", "callType: " + callID);
        serviceCall.postCancelAppointment(callID, callback);
    }
    /**
     * Verilen userName ile token'i init eder.
     */
    public void initToken(Context context, String username) {
        // Uses the current ServiceCall without resetting it, unlike init.
        serviceCall = ServiceCall.getInstance();
        serviceCall.setAuth2ClientInfo(context);
        serviceCall.initAuth2TokenWithUserName(username);
    }

    /**
     * Carries no IntDef, so it only marks the parameter. TR_FAST_MODE and TR_STRICT_MODE are the
     * values declared in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OCRReadMode {
    }

    /**
     * OCR ekranında işlemleri belirlemek içindir
     *
     * @param verificationMode {@link OCRReadMode}
     */
    public void setOCRMode(@OCRReadMode int verificationMode) {
        serviceCall.postCallLog("A_SET_OCR_MODE", "mode: " + verificationMode);
        idVerify.setOCRMode(verificationMode);
    }

    public void setOCRCheckSize(@OCRReadMode int OCRCheckSize) {
        serviceCall.postCallLog("A_SET_OCR_CHECK_SIZE", "size: " + OCRCheckSize);
        idVerify.setOCRCheckSize(OCRCheckSize);
    }

    /**
     * Müşterinin sola bakmasını bekleyen methoddur
     */
    public void faceLeftDetect() {
        serviceCall.postCallLog("A_FACE_LEFT_DETECT", "");
        sessionInfo.setFaceLeftStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        idVerify.faceLeftDetect();
    }

    public void faceRightDetect() {
        serviceCall.postCallLog("A_FACE_RIGHT_DETECT", "");
        sessionInfo.setFaceRightStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        idVerify.faceRightDetect();
    }

    /**
     * Müşterinin yukarı bakmasını bekleyen methoddur
     */
    public void faceUpDetect() {
        serviceCall.postCallLog("A_FACE_UP_DETECT", "");
        sessionInfo.setFaceUpStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        idVerify.faceUpDetect();
    }


    /**
     * Aralıklı göz kapama tespitini başlatır.
     */
    public void eyeCloseIntervalDetect() {
        serviceCall.postCallLog("A_EYE_CLOSE_INTERVAL_DETECT", "");
        sessionInfo.setEyeCloseIntervalStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        idVerify.eyeCloseIntervalDetect();
    }

    /**
     * Oturumu kapatır. `hasFinished` işlemin tamamlanıp tamamlanmadığını bildirir.
     */
    public void closeSession(boolean hasFinished) {
        serviceCall.postCallLog("A_CLOSE_SESSION", "hasFinished" + hasFinished);
        serviceCall.callSessionClose(hasFinished);
    }

    /**
     * Hash'leme için kullanılacak özel anahtarı ayarlar.
     *
     * @param privateKey Özel anahtar
     */
    public void setMSPrivateKey(String privateKey) {
        SecurityUtils.setMSPrivateKey(privateKey);
    }

    /**
     * Verification işlemi bittiğinde kaynakları temizlemek için çağırılır.
     * */
    public void destroy(){
        serviceCall.postCallLog("A_DESTROY","");
        idVerify.destroy();
    }



    /**
     * Video çağrısını yeniden başlatmak için çağırılır.
     */
    public void reStartVideoCall(){
        serviceCall.postCallLog("A_RESTART_VIDEO_CALL","");
        idVerify.reStartVideoCall();
    }


    /**
     * Sadece çağrıyı loglar.
     *
     * @param status
     */
    public void setFrontIdVerification(boolean status) {
        serviceCall.postCallLog("A_SET_FRONT_ID_VERIFICATION", "set?: " + status);
    }


    /**
     * Hash kontrolünü açıp kapatır.
     * @param status hash kontrolü durumu
     */
    public void setHashCheck(boolean status) {
        serviceCall.postCallLog("A_SET_HASH_CHECK", "set: " + status);
        idVerify.setHashCheck(status);
    }

    /**
     * Host relay kullanımını ayarlar.
     * @param status setlenecektir.
     */
    public void setHostRelay(boolean status) {
        serviceCall.postCallLog("A_SET_HOST_RELAY", "set: " + status);
        idVerify.setHostRelay(status);
    }


    /**
     * sessize alma suresini veririz.
     * @param seconds setlenecek sure
     */
    public void setSoundOffDuration(int seconds) {
        serviceCall.postCallLog("A_SET_SOUND_OFF_DURATION", "duration: " + seconds);
        idVerify.setSoundOffDuration(seconds);
    }

    /**
     * Yüz Arka detectine baslaycak.
     */
    public void startFaceBackDetect() {
        serviceCall.postCallLog("A_START_FACE_BACK_DETECT", "");
        idVerify.startFaceBackDetect();
    }

    /**
     * Mevcut oturumun video call olup olmadigini dondurur
     */
    public boolean isVideoCall(){
        // A null from VSession counts as not a video call.
        Boolean isVideoCall = VSession.getInstance().isVideoCall();
        serviceCall.postCallLog("A_IS_VIDEO_CALL", "video call?:" + isVideoCall );
        return isVideoCall != null && isVideoCall;
    }

    /**
     * Kullanici izin verdiyse ekran kaydini baslatir
     */
    public void startScreenRecording(Intent result, int resultCode, Activity activity) {
        serviceCall.postCallLog("A_START_SCREEN_RECORDING", "");
        // Checks the result stored by setUserActivityResultLauncherResult, not the resultCode
        // argument. The field defaults to 0, which is Activity.RESULT_CANCELED, so nothing starts
        // until RESULT_OK has been stored.
        if (userPermissionResult == Activity.RESULT_OK){
            idVerify.startScreenRecording(result,resultCode, activity);
        }
    }

    /**
     * Ekran kaydini durdurur
     */
    public void stopScreenRecording() {
        serviceCall.postCallLog("A_STOP_SCREEN_RECORDING", "");
        idVerify.stopScreenRecording();
    }

    /**
     * Verilen video dosyalarini birlestirir.
     */
    public void appendVideoFiles(List<String> idList) {
        serviceCall.postCallLog("A_APPEND_VIDEO_FILES", "");
        idVerify.appendVideoFiles(idList);
    }

    /**
     * Ekran kaydi tamamlandiysa videoyu Base64'e cevirip upload eder.
     * @param videoId
     */
    public void postRecordedVideoToService(String videoId) {
        serviceCall.postCallLog("A_POST_VIDEO_ADD_REQUEST", "");
        if (isScreenRecordingCompleted){
            // Each call of getRecordedVideoFileContent asks idVerify for the path twice and posts
            // the path log each time.
            if (getRecordedVideoFileContent() != null) {
                videoConvertHelper.convertVideoToBase64(getRecordedVideoFileContent());
            }
            if (videoConvertHelper.getConvertedVideoContent() != null) {
                int timeout = IDVerifyCallbackImpl.getInstance().screenRecordUploadTimeout;
                // A timeout below 1 falls back to 60: for example, 0 or -5 becomes 60, while 30 is
                // kept. startPostRecordedVideo is set once the upload is handed off, which makes
                // screenRecordingUploadStarted return false afterwards.
                if (timeout < 1) timeout = 60;
                serviceCall.postRecordedVideo(videoId,getRecordedVideoContentBase64(), timeout);
                startPostRecordedVideo = true;
            } else {
                Log.i(TAG, "Your video content is null. Please check your operations!");
            }
        }
    }

    /**
     * Bu metot Screen Recording videosunun device icinde kayitli oldugu yeri bulmak icin cagirilir
     * @return File pathi
     */
    public String getScreenRecordFilePath(){
        String filePath = idVerify.getScreenRecordFilePath();
        serviceCall.postCallLog("A_GET_SCREEN_RECORD_FILE_PATH", "path:" + filePath);
        return filePath;
    }

    /**
     * This method returns recorded video content as Base64 String
     * @return base64 String content of video
     */
    public String getRecordedVideoContentBase64(){
        // Returns this fixed message instead of null when nothing has been converted, so callers
        // receive text either way.
        if (videoConvertHelper.getConvertedVideoContent() == null) {
            return "Your content is null!";
        } else {
            return videoConvertHelper.getConvertedVideoContent();
        }
    }

    /**
     * This method returns recorded video content as a File
     * @return file of recorded video
     */
    public File getRecordedVideoFileContent(){
        // A null path gives a null file, and postRecordedVideoToService then skips the conversion.
        if (getScreenRecordFilePath() != null) {
            return new File(getScreenRecordFilePath());
        } else {
            return null;
        }
    }

    /**
     * ScreenRecord audio kaydini kapatip acmamiza olanak saglar
     * @param isEnabled
     */
    public void setScreenRecordAudioEnabled(boolean isEnabled) {
        serviceCall.postCallLog("A_SET_SCREEN_RECORD_AUDIO_ENABLED", "isEnabled:" + isEnabled);
        idVerify.setScreenRecordAudioEnabled(isEnabled);
    }

    /**
     * API kullanicisindan screen record izni ister.
     * @param resultLauncher ActivityResultLauncher<Intent>
     * Example :
     *
     * 		ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
     * 				new ActivityResultContracts.StartActivityForResult(),
     * 				result -> {
     * 					int resultCode = result.getResultCode();
     * 					Intent data = result.getData();
     * 				});
     *             EnVerifyApi.getInstance().askUserScreenRecordPermission(resultLauncher);
     */
    public void askUserScreenRecordPermission(ActivityResultLauncher<Intent> resultLauncher){
        // Does nothing unless screen recording is enabled in the callback. The launcher's result
        // has to be passed back through setUserActivityResultLauncherResult before
        // startScreenRecording will proceed.
        if (IDVerifyCallbackImpl.getInstance().getIsScreenRecordEnabled()) {
            // Bir MediaProjectionManager nesnesi alınır, ekran kaydı işlemi için kullanılır.
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // MediaProjectionManager nesnesi kullanarak ekran kaydı için bir yakalama intenti oluşturulur.
            Intent captureIntent = mediaProjectionManager != null ? mediaProjectionManager.createScreenCaptureIntent() : null;
            // Verilen intent'i kullanarak kullanıcıdan ekran kaydı için izin istenir.
            resultLauncher.launch(captureIntent);
        }
    }

    /**
     *Bu metot kullanicinin screen record izin verme durumunu ve izin activity ini devamli kullanmamiza
     * olanak saglar.
     * @param userIntentResult kullanicinin screen record icin data degerini tutar
     * @param userPermissionResult kullanicinin screen record icin izin verip vermedigini tutar
     * @param userActivityResult kullanicinin izin verme activity si
     */
    public void setUserActivityResultLauncherResult(Intent userIntentResult, int userPermissionResult,
                                                    Activity userActivityResult){
        this.userIntentResult = userIntentResult;
        this.userPermissionResult = userPermissionResult;
        this.userActivityResult = userActivityResult;
    }

    /**
     * Uygulama arka plana gectiginde ekran kaydi durdurulur, on plana gectiginde
     * gerekiyorsa yeniden baslatilir.
     * @param state ApplicationState enum u kullanilacak
     * {@link com.valrevia.enverify.helpers.ApplicationState}
     */
    public void setApplicationState(String state){
        // state must not be null. Values other than the background and foreground values are
        // ignored. Going to the background stops recording through the callback. Coming back goes
        // through setRecordingStartOperations, which restarts recording only under its usual
        // conditions.
        if (state.equals(ApplicationState.BACKGROUND.getValue())){
            IDVerifyCallbackImpl.getInstance().setRecordingStopOperations(ApplicationState.BACKGROUND.getValue());
        } else if (state.equals(ApplicationState.FOREGROUND.getValue())){
            setRecordingStartOperations(ApplicationState.FOREGROUND.getValue());
        }
    }

    /**
     * Starts screen recording when it is enabled, not yet completed, not a video call,
     * the given step is the configured start point (or the app came to foreground)
     * and recording is not already running.
     * @param inWhichStep where to start recording.
     */
    private void setRecordingStartOperations(String inWhichStep) {
        // Recording starts only when all of these hold: it is enabled, the start point is set and
        // non-empty, recording has not completed in this flow, and the session is not a video
        // call. A step starts it only when its name equals recordingStartPoint. Callers pass
        // "OCR", "NFC" or "Face", while the foreground value passes regardless of the start point.
        if (IDVerifyCallbackImpl.getInstance().getIsScreenRecordEnabled() && IDVerifyCallbackImpl.getInstance().recordingStartPoint != null
                && !IDVerifyCallbackImpl.getInstance().recordingStartPoint.equals("") && !getIsScreenRecordingCompleted()
                    && !Boolean.TRUE.equals(vSession.isVideoCall())) {
            if (IDVerifyCallbackImpl.getInstance().recordingStartPoint.equals(inWhichStep) || inWhichStep.equals(ApplicationState.FOREGROUND.getValue())) {
                // Skipped while recording is already running, so repeated steps and returning to
                // the foreground do not start it twice.
                if (!screenRecordingController.isRecording.getValue()){
                    screenRecordingController.setIsRecording(true);
                    setScreenRecordingStarted(true);
                }
            }
        }
    }

    /**
     * Id kart ön yüz tespitini başlatır.
     */
    public void startCardFrontDetect(){
        serviceCall.postCallLog("A_START_CARD_FRONT_DETECT", "");
        setRecordingStartOperations("OCR");
        idVerify.startCardFrontDetect();
    }

    /**
     * Id kartın üzerindeki hologramı tespit etmek için kullanılır.
     */
    public void startCardHoloDetect(){
        serviceCall.postCallLog("A_START_CARD_HOLO_DETECT", "");
        idVerify.startCardHoloDetect();
    }

    /**
     * Ön yüz tespitinden sonraki işlemi başlatır.
     */
    public void startIDFrontAfterDetect(){
        serviceCall.postCallLog("A_START_ID_FRONT_AFTER_DETECT", "");
        idVerify.startIDFrontAfterDetect();
    }

    /**
     * Arka yüz tespitinden sonraki işlemi başlatır.
     */
    public void startIDBackAfterDetect(){
        serviceCall.postCallLog("A_START_ID_BACK_AFTER_DETECT","");
        sessionInfo.setIdDocBackStart(true);
        serviceCall.postSessionInfo(sessionInfo);
        idVerify.startIDBackAfterDetect();
    }

    /**
     * Id kart arka yüz tespitini başlatır.
     */
    public void startCardBackDetect(){
        serviceCall.postCallLog("A_START_CARD_BACK_DETECT", "");
        idVerify.startCardBackDetect();
    }

    /**
     * Kamera fenerini açıp kapatmak için kullanılır.
     */
    public void setFlashlightState(FragmentManager fragmentManager, boolean isClosed){
        // Applies to every attached CameraFragment, and does nothing when none is attached.
        // isClosed false turns the torch on; true turns it off.
        for (Fragment fragment : fragmentManager.getFragments()){
            if (fragment instanceof CameraFragment){
                if (!isClosed){
                    ((CameraFragment) fragment).enableTorch2();
                } else {
                    ((CameraFragment) fragment).disableTorch();
                }
            }
        }
    }

    //  ScreenRecording'in etkin olup olmadigini belirliyoruz
    public Boolean getIsScreenRecordEnabled() {
        return IDVerifyCallbackImpl.getInstance().getIsScreenRecordEnabled();
    }

    //  Ekran kaydi baslamis ve tamamlanmis, fakat upload islemi henuz baslatilmamis ise true doner.
    public Boolean screenRecordingUploadStarted() {
        return IDVerifyCallbackImpl.getInstance().getIsScreenRecordEnabled() && isScreenRecordingStarted && isScreenRecordingCompleted
                && !startPostRecordedVideo;
    }

    /**
     * Barkod okuyucuyu açıp kapatır.
     */
    public void setBarcodeReader(boolean isFrontIdCardVerification) {
        idVerify.setBarcodeReader(isFrontIdCardVerification);
    }

    /**
     * Ön yüz OCR okuyucusunu açıp kapatır.
     */
    public void setOCRFrontReader(boolean isFrontIdCardVerification) {
        idVerify.setOCRFrontReader(isFrontIdCardVerification);
    }

    public void startIntroSound() {
        // Looks for a raw resource named stt_app_start in the host app's package first, so an app
        // can supply its own intro sound. The library's own resource is used when that lookup
        // returns 0.
        int resId = context.getResources().getIdentifier("stt_app_start", "raw", context.getPackageName());
        if (resId != 0) {
            mMediaPlayer = MediaPlayer.create(context, resId);
        } else {
            mMediaPlayer = MediaPlayer.create(context, R.raw.stt_app_start);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolume = audioManager.getStreamVolume(0);
        mMediaPlayer.setVolume(streamVolume, streamVolume);
        mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mMediaPlayer.start();
    }

    public void releaseMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                // Nulling the field makes repeated calls do nothing.
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCameraFacing(){
        return idVerify.getVCCameraFacing();
    }

    public void recalculateFaceSimilarityScores() {
        idVerify.uploadFaceData();
    }

    public void setDetectionThreshold(float detectionThreshold) {
        customerCard.setDetectionThreshold(detectionThreshold);
    }

    public void setHoloDetectionType(HoloDetectionType holoDetectionType) {
        // Maps by constant name, so both HoloDetectionType enums must declare the same names; a
        // missing one makes valueOf throw IllegalArgumentException.
        customerCard.setHoloDetectionType(com.torletor.idverify.models.HoloDetectionType.valueOf(holoDetectionType.name()));
    }

    public void exit() {
        idVerify.exit();
    }

    public String getCreatedSignature() {
        return createdSignature;
    }

    public void setCreatedSignature(String createdSignature) {
        this.createdSignature = createdSignature;
    }

    public void setDataToHash(String dataToHash) {
        this.dataToHash = dataToHash;
    }

    public String getDataToHash() {
        return dataToHash;
    }

    /**
     * Only stores the data and asks the service for the signing method. createdSignature is filled
     * later by hashReadyData, so until then getCreatedSignature returns the previous value.
     */
    public void signData(String dataToHash){
        setDataToHash(dataToHash);
        serviceCall.getSigningMethod();
    }

    public void hashReadyData(VerifyDocumentSignGetMobileResponse method) {
        String responseHash = "";
        // The signature is hash(hash(key) + hash(data)), using the same algorithm at every level,
        // with the two inner hashes joined as strings before the outer hash. For Sha256Hash that
        // is getSha256(getSha256(key) + getSha256(data)). Any other method name leaves
        // createdSignature as the empty string.
        if (method.getMethod().equals("Sha256Hash")) {
            String dataHash = SecurityUtils.getSha256(getDataToHash());
            responseHash = SecurityUtils.getSha256(SecurityUtils.getSha256(method.getKey()) + dataHash);
        } else if (method.getMethod().equals("Sha512Hash")) {
            String dataHash = SecurityUtils.getSha512(getDataToHash());
            responseHash = SecurityUtils.getSha512(SecurityUtils.getSha512(method.getKey()) + dataHash);
        }
        setCreatedSignature(responseHash);
    }

    /**
     * @param isHandicapped Kullanıcının engelli olup olmadığı oturuma bildirilir.
     */
    public void setIsHandicapped(boolean isHandicapped) {
        serviceCall.sessionUpdate(isHandicapped);
    }

    public void setSessionInfo(Float batteryLevel) {
        // cihazda nfc var ve açık ise
        if (DeviceUtils.deviceHasNFC(context) && DeviceUtils.isNFCEnable(context))  sessionInfo.setNfCIsOpen(true);

        if (Connectivity.isConnectedWifi(context)) {
            sessionInfo.setConnectionType("WiFi");
        } else {
            sessionInfo.setConnectionType(Connectivity.getMobileConnectionType(context));
        }

        // intValue truncates toward zero: a level of 87.9 is sent as 87.
        if (batteryLevel!=null) sessionInfo.setBattery(batteryLevel.intValue());

        serviceCall.postSessionInfo(sessionInfo);
    }

}
