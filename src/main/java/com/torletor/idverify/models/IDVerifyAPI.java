/*
 * Singleton facade that drives an identity verification flow in an Android activity, either as
 * self service with a camera screen or as a video call. init binds the context, container view and
 * fragment manager, requests missing permissions, collects the shared session and customer data
 * singletons, and checks the cameras. The start, retry and pause methods build a CameraFragment or
 * RTCFragment with a Bundle of "selected_model", "nextState" and optional message, speech and
 * sound-off resource ids, then add or replace it in the container. Progress returns through
 * propertyChange, which the session calls as an observer and which maps each state to a method on
 * the callback interface that is set. Setters clamp tuning values into the session, setDomain
 * stores server addresses that configureAndStart reads back before login, and destroy clears all
 * of it, including the static instance.
 */
package com.torletor.idverify.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.valrevia.enverify.R;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.torletor.idverify.activitylog.LogTxn;
import com.torletor.idverify.camera.CameraFragment;
import com.torletor.idverify.iddetector.IdCardDetector;
import com.torletor.idverify.interfaces.IDVerifyCallback;
import com.torletor.idverify.interfaces.IDVerifyNFC;
import com.torletor.idverify.interfaces.IDVerifyOCR;
import com.torletor.idverify.nfcreader.NFCBaseFragment;
import com.torletor.idverify.networkutils.VolleyHelper;
import com.torletor.idverify.screenrecorder.ScreenRecordListener;
import com.torletor.idverify.screenrecorder.ScreenRecordReceiver;
import com.torletor.idverify.screenrecorder.ScreenRecordService;
import com.torletor.idverify.screenrecorder.ScreenRecorder;
import com.torletor.idverify.utils.Camera2Device;
import com.torletor.idverify.utils.FaceDetectorPrefs;
import com.torletor.idverify.utils.LoginManager;
import com.torletor.idverify.utils.PermissionChecker;
import com.torletor.idverify.utils.ScreenMetrics;
import com.torletor.idverify.utils.Speech;
import com.torletor.idverify.webrtc.RTCFragment;
import com.torletor.idverify.webrtc.RtcCallManager;
import com.torletor.idverify.webrtc.SignallingClient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IDVerifyAPI implements PropertyChangeListener {
    /**
     * Created eagerly. destroy() sets it to null, after which getInstance() builds a new,
     * uninitialised object.
     */
    public static IDVerifyAPI instance = new IDVerifyAPI();
    /**
     * Set by init to VSession.getInstance(). It holds flow state, settings and server domains, and
     * its observers deliver the events handled in propertyChange.
     */
    public VSession session;

    public FragmentManager fragmentManager = null;
    public Context context;
    public Integer containerId;
    /**
     * init sets at most one of these three, chosen by the interfaces the context implements. Where
     * propertyChange checks for null, callback is preferred over ocrCallback, and ocrCallback over
     * nfcCallback.
     */
    public IDVerifyCallback callback;
    public IDVerifyOCR ocrCallback;
    public IDVerifyNFC nfcCallback;

    /**
     * Detection fragment created by startCardFrontDetect or the ID type checks. Later steps cast
     * it to CameraFragment or RTCFragment to switch its model in place, so its type must match the
     * current call mode.
     */
    public Fragment currentFragment;

    public CustomerIdentityDoc identityDoc;
    public CustomerChip chip;
    public CustomerCard card;
    public CustomerFace face;
    public RtcCallManager rtcManager;
    public Speech speech;
    public ScreenRecorder screenRecorder;
    public PermissionChecker permissions;
    /**
     * Id returned by the backend when createCallRecord succeeds. updateCallRecord returns without
     * sending anything while it is null.
     */
    public String callRecordId;

    /**
     * Recreates the singleton lazily after destroy() has cleared it. The new object has no context
     * or session until init runs on it.
     */
    public static IDVerifyAPI getInstance() {

        if (instance == null) {
            instance = new IDVerifyAPI();
        }
        return instance;

    }

    /**
     * Copies the four server domains saved by setDomain into the session, records the call mode,
     * starts at the FRONT verification type, then logs in through the shared LoginManager. A
     * preference that was never saved yields a null domain. init must have run first, because both
     * context and session are set there.
     */
    public final void configureAndStart(Boolean isVideoCall) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Preference keys come from string resources, so setDomain and this method must use the
        // same resource ids to meet.
        String backendDomain = sharedPref.getString(context.getString(R.string.pref_backend_server), null);
        this.session.setBackendDomain(backendDomain);

        String signallingDomain = sharedPref.getString(context.getString(R.string.pref_signalling_server), null);
        this.session.setSignallingDomain(signallingDomain);

        String turnServer = sharedPref.getString(context.getString(R.string.pref_turn_server), null);
        this.session.setTurnDomain(turnServer);

        String stunServer = sharedPref.getString(context.getString(R.string.pref_stun_server), null);
        this.session.setStunDomain(stunServer);

        this.session.setVideoCall(isVideoCall);
        this.session.setVerificationType(VSession.VerificationType.FRONT);

        LoginManager loginManager;
        synchronized (LoginManager.class) {
            loginManager = LoginManager.instance;
        }
        // An existing LoginManager context is kept; otherwise the application context is stored,
        // so the manager does not hold the activity.
        if (loginManager.context == null) {
            loginManager.context = context.getApplicationContext();
        }
        // LoginManager receives the session from VSession.getInstance(), the same accessor init
        // used, before login starts.
        loginManager.session = VSession.getInstance();
        loginManager.login();
    }

    public void setIDVerifyCallback(IDVerifyCallback callback) {
        this.callback = callback;
    }


    /**
     * The whole body runs only while context is null, so repeated calls are ignored until
     * destroy() clears it; reinitialize() swaps the context without rerunning this setup. The
     * context must be an Activity, because it is cast to one for the permission request and the
     * display metrics.
     */
    public void init(Context context, int containerViewId, FragmentManager fragmentManager) {

        if (this.context == null) {
            this.context = context;
            this.containerId = containerViewId;
            this.fragmentManager = fragmentManager;

            // Reuses or creates the PermissionChecker singleton under its class lock. The checker
            // keeps its existing context if it has one.
            PermissionChecker checker;
            synchronized (PermissionChecker.class) {
                if (PermissionChecker.instance == null) {
                    PermissionChecker.instance = new PermissionChecker();
                }
                checker = PermissionChecker.instance;
            }
            this.permissions = checker;
            if (checker.context == null) {
                checker.context = context;
            }
            // Short permission names, matched below against the part of each manifest permission
            // after its last dot. From API 31 BLUETOOTH_CONNECT is added, since from that level it
            // is granted at run time.
            checker.permissionNames = new String[]{"NFC", "ACCESS_NETWORK_STATE", "CAMERA", "INTERNET", "RECORD_AUDIO",
                    "MODIFY_AUDIO_SETTINGS", "ACCESS_WIFI_STATE"};
            if (Build.VERSION.SDK_INT >= 31) {
                checker.permissionNames = new String[]{"NFC", "ACCESS_NETWORK_STATE", "CAMERA", "INTERNET", "RECORD_AUDIO",
                        "MODIFY_AUDIO_SETTINGS", "ACCESS_WIFI_STATE", "BLUETOOTH_CONNECT"};
            }

            if (checker.areAllPermissionsGranted()) {
                Log.d("IDVerifyAPI", "permissions granted" );
            } else {
                Log.d("IDVerifyAPI", "permissions requested" );
                // request only the declared permissions that are wanted and not yet granted
                ArrayList<String> missingPermissions = new ArrayList<>();
                // Example: android.permission.CAMERA is cut to CAMERA, found in the list, and
                // queued if not yet held. A declared permission whose short name is not listed is
                // never requested.
                for (String permission : permissions.getDeclaredPermissions()) {
                    if (Arrays.asList(permissions.permissionNames).contains(permission.substring(permission.lastIndexOf(".") + 1))
                            && !PermissionChecker.hasPermission(permissions.context, permission)) {
                        missingPermissions.add(permission);
                    }
                }
                if (!missingPermissions.isEmpty()) {
                    // Request code 1. The request is asynchronous: the answer arrives in the
                    // activity's onRequestPermissionsResult, and init carries on without waiting
                    // for it.
                    ActivityCompat.requestPermissions((Activity) permissions.context, missingPermissions.toArray(new String[0]), 1);
                }
            }

            // The else-if chain assigns one interface at most. A context that implements
            // IDVerifyCallback never gets ocrCallback or nfcCallback set here, even if it
            // implements those too.
            if (context instanceof IDVerifyCallback) {
                callback = (IDVerifyCallback) context;
            } else if (context instanceof IDVerifyOCR) {
                ocrCallback = (IDVerifyOCR) context;
            } else if (context instanceof IDVerifyNFC) {
                nfcCallback = (IDVerifyNFC) context;
            }


            // This object becomes an observer for both failure and state events, which it later
            // receives in propertyChange. Observers are registered before session.init is called.
            session = VSession.getInstance();
            session.addFailureObserver(this);
            session.addStateObserver(this);
            session.init(context);
            identityDoc = CustomerIdentityDoc.getInstance();
            chip = CustomerChip.getInstance();
            card = CustomerCard.getInstance();
            face = CustomerFace.getInstance();
            LogTxn.getInstance().init(context);
            rtcManager = RtcCallManager.instance;

            speech = Speech.getInstance();
            speech.init(context);

            // The context is cast to ScreenRecordListener. If it does not implement that
            // interface, the exception is caught and screenRecorder stays null, which
            // startScreenRecording checks before use.
            try {
                screenRecorder = new ScreenRecorder(context, (ScreenRecordListener) context);
            } catch (Exception e) {
                Log.d("IDVerifyAPI", "Screen Recorder not found");
            }


            // Example: a width of 1080 and a height of 2160 give a logged ratio of 2.0.
            String aspectRatio = "Screen Aspect Ratio " + ScreenMetrics.getScreenWidth() + ":" + ScreenMetrics.getScreenHeight() + " => " + (float) ScreenMetrics.getScreenHeight() / (float) ScreenMetrics.getScreenWidth() + " ";
            int screenHeight = ScreenMetrics.getScreenHeight();

            // the navigation bar height is the difference between the real and the usable display height
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            display.getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            // Example: a real height of 2340 and a usable height of 2214 give a bar of 126 pixels.
            // Equal heights give 0.
            if (realHeight > usableHeight) {
                VSession.getInstance().navigationBarHeight = realHeight - usableHeight;
            } else {
                VSession.getInstance().navigationBarHeight = 0;
            }

            // Logs height plus bar over width, truncated to two decimals. With a height of 2214, a
            // bar of 126 and a width of 1080: 2340 / 1080 × 100 = 216.66, which is cut to 216 and
            // logged as 2.16.
            Log.d("IDVerifyAPI", aspectRatio + (int) ((float) (screenHeight + VSession.getInstance().navigationBarHeight) / ScreenMetrics.getScreenWidth() * 100.0F) / 100.0);


            // The device is marked DeviceNotSupported through setErrorState when either selected
            // camera fails the resolution check, or when camera access throws. init itself does
            // not throw in either case.
            Camera2Device camDevice = new Camera2Device(context);
            try {
                camDevice.getCameraCharacteristics();
                Log.d("IDVerifyAPI", "Selected back camera " +  camDevice.selectBackCamera());
                Log.d("IDVerifyAPI", "Selected front camera " +  camDevice.selectFrontCamera());
                if (!(camDevice.isResolutionSupportedByCamera(camDevice.selectBackCamera()) && camDevice.isResolutionSupportedByCamera(camDevice.selectFrontCamera()))) {

                    session.setErrorState(IDVerifyFailureCode.DeviceNotSupported);
                }

            }  catch (CameraAccessException e) {
                Log.d("IDVerifyAPI", "Camera Access " + e.getLocalizedMessage());
                session.setErrorState(IDVerifyFailureCode.DeviceNotSupported);
              e.printStackTrace();
            }



        }
    }

    /**
     * Moves the session to self-service mode, starts the ML Kit module check, and replaces the
     * container content with a CameraFragment whose next state is IDVERIFY_READY.
     * commitAllowingStateLoss lets this run after the activity has saved its state, but such a
     * transaction is lost if the activity is then recreated.
     */
    public void startSelfService() {

        session.setVideoCall(false);
        startModuleInstall(context);

        Fragment newFragment = new CameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call");
        bundle.putSerializable("nextState", IDVerifyState.IDVERIFY_READY);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .replace(this.containerId, newFragment, null)
                .commitAllowingStateLoss();

    }

    /**
     * Call counterpart of startSelfService: an RTCFragment tagged "RTCFragment" replaces the
     * container content, and no module check is started.
     */
    public void startVideoCall() {

        session.setVideoCall(true);

        Fragment newFragment = new RTCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call");
        bundle.putSerializable("nextState", IDVerifyState.IDVERIFY_READY);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .replace(this.containerId, newFragment, "RTCFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Waits 500 ms on a Timer thread, then starts the call and the recognition prompt on that
     * thread. The task cancels its own timer, so the timer's thread ends after this single run.
     */
    public void startCall() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                rtcManager.startCall();
                speech.startSpeak(R.raw.stt_video_call_recognition, R.string.stt_video_call_recognition_off);
            }
        }, 500);
    }

    /**
     * Posts the start prompt to the main looper with a one-second delay, so it can be called from
     * any thread.
     */
    public void startIntro() {
        Log.d("IDVerifyAPI", " Speech started");
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> speech.startSpeak(R.raw.stt_app_start, R.string.stt_app_start_off), 1000);
    }

    /**
     * Differs from startVideoCall only in the model label "Video Chat" and the next state
     * NFC_VERIFIED.
     */
    public void startVideoChat() {
        session.setVideoCall(true);

        Fragment newFragment = new RTCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Chat");
        bundle.putSerializable("nextState", IDVerifyState.NFC_VERIFIED);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .replace(this.containerId, newFragment, "RTCFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Same arguments as startVideoChat, but the fragment is added on top of the current content
     * instead of replacing it.
     */
    public void restartVideoChat() {
        session.setVideoCall(true);

        Fragment newFragment = new RTCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Chat");
        bundle.putSerializable("nextState", IDVerifyState.NFC_VERIFIED);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .add(this.containerId, newFragment, "RTCFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Adding variant of startVideoCall. propertyChange calls it on RESTART_HANGEDUPCALL.
     */
    public void reStartVideoCall() {
        session.setVideoCall(true);
        Fragment newFragment = new RTCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call");
        bundle.putSerializable("nextState", IDVerifyState.IDVERIFY_READY);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .add(this.containerId, newFragment, "RTCFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Passes the given state to the session. confirmVerification and retryVerification do exactly
     * the same thing.
     */
    public void confirmVerification(IDVerifyState state) {
        session.setState(state);
    }

    public void retryVerification(IDVerifyState state) {
        session.setState(state);
    }

    /**
     * Returns an RTCFragment in call mode and a CameraFragment otherwise. The argument is unboxed,
     * so it must not be null.
     */
    public final Fragment createFragment(Boolean isVideoCall) {
        Fragment newFragment;
        if (isVideoCall) {
            newFragment = new RTCFragment();
        } else {
            newFragment = new CameraFragment();
        }
        return newFragment;
    }

    /**
     * Builds a retry screen that resumes at the given state. messageHandle is put in the bundle
     * only when hasMessage is true; the speech and sound-off handles are always put. In call mode
     * the RTCFragment is added over the existing content; in self service the camera screen
     * replaces it.
     */
    public final void showRetryFragment(IDVerifyState state, int messageHandle, int speechHandle, boolean hasMessage, int soundOffHandle) {

        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", state);
        if (hasMessage) {
            bundle.putInt("messageHandle", messageHandle);
        }
        bundle.putInt("speechHandle", speechHandle);
        bundle.putInt("soundOffHandle", soundOffHandle);

        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Same bundle as showRetryFragment, but the container content is replaced in both modes.
     */
    public final void replaceRetryFragment(IDVerifyState state, int messageHandle, int speechHandle, boolean hasMessage, int soundOffHandle) {

        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", state);
        if (hasMessage) {
            bundle.putInt("messageHandle", messageHandle);
        }
        bundle.putInt("speechHandle", speechHandle);
        bundle.putInt("soundOffHandle", soundOffHandle);

        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Maps a failure code to a recovery. Server and network errors only speak a connection notice.
     * The NFC errors and TimeoutError replace the screen with a retry fragment, while face, text,
     * fake-ID and the other connection errors add one. Codes not listed are ignored. Each retry
     * names the state to resume from: for example, NFCTimeout resumes at NFC_RETRY, while
     * NFCKeysFailure goes back to IDVERIFY_READY.
     */
    public void handleFail(IDVerifyFailureCode failureCode, boolean hasMessage) {
        switch (failureCode) {
            case AuthFailureError:
            case ServerError:
            case NetworkError:
            case ParseError:
            case CertificationError:
                try {
                    // Pauses the calling thread for one second before the spoken connection error
                    // starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                speech.startSpeak(R.raw.stt_connection_error, R.string.stt_connection_error_off);
                break;
            case NFCUndefined:
                replaceRetryFragment(IDVerifyState.NFC_VERIFIED, R.string.stt_nfc_undefined, R.raw.stt_nfc_undefined, hasMessage, R.string.stt_nfc_undefined_off);
                break;
            case NFCKeysFailure:
                replaceRetryFragment(IDVerifyState.IDVERIFY_READY, R.string.stt_nfc_timeout, R.raw.stt_nfc_timeout, hasMessage, R.string.stt_nfc_timeout_off);
                break;
            case NFCTimeout:
                replaceRetryFragment(IDVerifyState.NFC_RETRY, R.string.stt_nfc_timeout, R.raw.stt_nfc_timeout, hasMessage, R.string.stt_nfc_timeout_off);
                break;
            case EyeCloseCheckFailure:
            case RightEyeCloseCheckFailure:
            case LeftEyeCloseCheckFailure:
            case SmilingCheckFailure:
            case faceNotFound:
            case EyeOpenCheckFailure:
            case FaceAngleFailure:
                // In call mode, face failures raised before the call has started return without a
                // retry screen.
                if (this.session.isVideoCall() && !this.session.isCallStarted()) {
                    return;
                }
                showRetryFragment(IDVerifyState.FACE_RETRY, R.string.stt_face_check_failed, R.raw.stt_face_check_failed, hasMessage, R.string.stt_face_check_failed_off);
                break;
            case IDTextRecognitionTimeout:
                showRetryFragment(IDVerifyState.IDVERIFY_READY, R.string.stt_text_recognition_timeout, R.raw.stt_text_recognition_timeout, hasMessage, R.string.stt_text_recognition_timeout_off);
                break;
            case FakeIDCheckFailure:
                showRetryFragment(IDVerifyState.IDVERIFY_READY, R.string.stt_id_check_failure, R.raw.stt_id_check_failure, hasMessage, R.string.stt_id_check_failure_off);
                break;
            case NoConnectionError:
                showRetryFragment(IDVerifyState.RESTART_VERIFICATION, R.string.stt_connection_error, R.raw.stt_connection_error, hasMessage, R.string.stt_connection_error_off);
                break;
            case TimeoutError:
                // A timeout is retried from NFC_VERIFIED, with the container content replaced.
                replaceRetryFragment(IDVerifyState.NFC_VERIFIED, R.string.stt_connection_error, R.raw.stt_connection_error, hasMessage, R.string.stt_connection_error_off);
                break;
            case TxtBackFail:
                showRetryFragment(IDVerifyState.IDVERIFY_READY, R.string.stt_txt_back_fail, R.raw.stt_txt_back_fail, hasMessage, R.string.stt_txt_back_fail_off);
                break;
            case IDConnectionError:
                showRetryFragment(IDVerifyState.ID_RETRY, R.string.stt_connection_error, R.raw.stt_connection_error, hasMessage, R.string.stt_connection_error_off);
                break;
            case NFCConnectionError:
                replaceRetryFragment(IDVerifyState.NFC_RETRY, R.string.stt_connection_error, R.raw.stt_connection_error, hasMessage, R.string.stt_connection_error_off);
                break;
            case FaceConnectionError:
                showRetryFragment(IDVerifyState.FACE_RETRY, R.string.stt_connection_error, R.raw.stt_connection_error, hasMessage, R.string.stt_connection_error_off);
                break;
            case CallConnectionError:
                // The call manager handles the broken connection first; after a one-second pause
                // the error is spoken.
                rtcManager.handleConnectionError();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                speech.startSpeak(R.raw.stt_connection_error, R.string.stt_connection_error_off);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a screen with the generic retry prompts that resumes at FACE_RETRY.
     * retryTextVerification and retryNFCVerification differ only in their next state, ID_RETRY and
     * NFC_RETRY, and all three add rather than replace.
     */
    public void retryFaceVerification() {
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.FACE_RETRY);
        bundle.putInt("messageHandle", R.string.stt_video_call_retry);
        bundle.putInt("speechHandle", R.raw.stt_video_call_retry);
        bundle.putInt("soundOffHandle", R.string.stt_video_call_retry_off);

        newFragment.setArguments(bundle);

        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Same as retryFaceVerification, with ID_RETRY as the next state.
     */
    public void retryTextVerification() {
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.ID_RETRY);
        bundle.putInt("messageHandle", R.string.stt_video_call_retry);
        bundle.putInt("speechHandle", R.raw.stt_video_call_retry);
        bundle.putInt("soundOffHandle", R.string.stt_video_call_retry_off);
        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Same as retryFaceVerification, with NFC_RETRY as the next state.
     */
    public void retryNFCVerification() {
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.NFC_RETRY);
        bundle.putInt("messageHandle", R.string.stt_video_call_retry);
        bundle.putInt("speechHandle", R.raw.stt_video_call_retry);
        bundle.putInt("soundOffHandle", R.string.stt_video_call_retry_off);
        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .add(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Uses the generic retry prompts, but replaces the container content with a screen that
     * resumes at IDVERIFY_READY.
     */
    public void verificationCompleted() {
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.IDVERIFY_READY);
        bundle.putInt("messageHandle", R.string.stt_video_call_retry);
        bundle.putInt("speechHandle", R.raw.stt_video_call_retry);
        bundle.putInt("soundOffHandle", R.string.stt_video_call_retry_off);
        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Replaces the content with the given NFC fragment under NFCBaseFragment.TAG, so it can be
     * found by that tag later.
     */
    public void startNFC(Fragment NFCFragment) {
        this.fragmentManager.beginTransaction()
                .replace(this.containerId, NFCFragment, NFCBaseFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Stores document number, birth date and expiry date on the identity document before the
     * screen changes. Unlike startNFC, this shows the fragment without a tag.
     */
    public void startNFCWithValues(Fragment NFCFragment, String documentNumber, String birthDate, String expiryDate) {
        identityDoc.setDocumentNo(documentNumber);
        identityDoc.setBirthday(birthDate);
        identityDoc.setExpiryDate(expiryDate);
        this.fragmentManager.beginTransaction()
                .replace(this.containerId, NFCFragment, null)
                .commitAllowingStateLoss();
    }


    /**
     * Records the replacement on the back stack without a name, so Back restores the previous
     * content.
     */
    public void replaceFragment(Fragment fragment) {
        this.fragmentManager.beginTransaction()
                .replace(this.containerId, fragment, null)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the root fragment under the tag and back-stack name "RootIDVerify", which exit() uses
     * to find it again. It uses commit(), which throws if called after the activity has saved its
     * state.
     */
    public void addFragment(Fragment fragment) {
        this.fragmentManager.beginTransaction()
                .add(this.containerId, fragment, "RootIDVerify")
                .addToBackStack("RootIDVerify")
                .commit();
    }

    /**
     * Restores the root screen. The name of the first back stack entry is used as a fragment tag,
     * which matches only for entries added by addFragment(). Every fragment is removed, and then
     * the root, if found, is added again.
     */
    public void exit() {

        if (this.fragmentManager.getBackStackEntryCount() > 0) {

            FragmentManager.BackStackEntry backEntry = this.fragmentManager.getBackStackEntryAt(0);
            Fragment fragment = this.fragmentManager.findFragmentByTag(backEntry.getName());
            Log.d("IDVerifyAPI", " Root fragment : " + fragment);

            // Each fragment is removed in its own transaction. Commits are asynchronous, so these
            // removals and the re-add below run later, in the order they were committed.
            for (Fragment f : fragmentManager.getFragments()) {
                Log.d("IDVerifyAPI", "Fragments remove " + f.toString() );
                fragmentManager.beginTransaction().remove(f).commit();
            }

            // Without a root fragment the container is left empty.
            if (fragment == null) {
                return;
            }

            this.fragmentManager.beginTransaction()
                    .add(this.containerId, fragment, "RootIDVerify")
                    .addToBackStack("RootIDVerify")
                    .commit();
        }
    }

    /**
     * Sets RESTART_VERIFICATION on the session. When that state reaches propertyChange, it becomes
     * restartVerification or stopIDVerify on the callback that is set.
     */
    public void exitSelfService() {

        this.session.setState(IDVerifyState.RESTART_VERIFICATION);

    }

    /**
     * Connections are closed only if a call has started. Video is then stopped, the restart state
     * is set through the manager's session, and the manager is disposed last.
     */
    public void exitCall() {

        if (rtcManager.session.isCallStarted()) {
            rtcManager.closeConnections();
        }
        rtcManager.stopVideo();

        rtcManager.session.setState(IDVerifyState.RESTART_VERIFICATION);

        rtcManager.dispose();

    }

    /**
     * Sets the FINISH verification type before the asynchronous hangup is requested.
     */
    public void hangupCall() {
        this.session.setVerificationType(VSession.VerificationType.FINISH);
        rtcManager.hangupAsync();
    }

    /**
     * This and the following detectors only store the next state in the session; no fragment is
     * created or changed.
     */
    public void smileDetect() {
        session.setNextState(IDVerifyState.SMILE_DETECTED);
    }

    public void eyeCloseDetect() {
        session.setNextState(IDVerifyState.EYE_CLOSE);
    }

    public void leftEyeCloseDetect() {
        session.setNextState(IDVerifyState.LEFTEYE_CLOSE);
    }

    public void rightEyeCloseDetect() {
        session.setNextState(IDVerifyState.RIGHTEYE_CLOSE);
    }

    public void eyeCloseIntervalDetect() {
        session.setNextState(IDVerifyState.EYE_CLOSE_INTERVAL);
    }

    public void faceUpDetect() {
        session.setNextState(IDVerifyState.FACE_UP);
    }

    public void faceLeftDetect() {
        session.setNextState(IDVerifyState.FACE_LEFT);
    }

    public void faceRightDetect() {
        session.setNextState(IDVerifyState.FACE_RIGHT);
    }

    /**
     * Besides the next state, this also sets the FINISH verification type.
     */
    public void setFaceCompleted() {
        session.setNextState(IDVerifyState.FACE_COMPLETED);
        this.session.setVerificationType(VSession.VerificationType.FINISH);
    }

    /**
     * Sets the model to "Video Call Retry" and shows a screen that resumes at FACE_READY, with no
     * message or speech handles in its bundle.
     */
    public void pauseForFace() {
        this.session.setSelectedModel("Video Call Retry");
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.FACE_READY);
        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Same as pauseForFace, with NFC_READY as the next state.
     */
    public void pauseForNFC() {
        this.session.setSelectedModel("Video Call Retry");
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Video Call Retry");
        bundle.putSerializable("nextState", IDVerifyState.NFC_READY);
        newFragment.setArguments(bundle);
        if (this.session.isVideoCall()) {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "RTCFragment")
                    .commitAllowingStateLoss();
        } else {
            this.fragmentManager.beginTransaction()
                    .replace(this.containerId, newFragment, "CameraFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Uploads only when a live face exists together with at least one other image: the document
     * face, the chip face or the eye face. Because && binds tighter than ||, a null live face
     * alone is enough to skip the upload.
     */
    public void uploadFaceData() {
        if (face.getFace() == null || identityDoc.getFace() == null && chip.getFace() == null && face.getEyeFace() == null) {
        } else {
            face.uploadFaces();
        }
    }

    /**
     * Turns the analysis off, then reports DARK for a value from 0 to 50 and LIGHT otherwise, as
     * in DARK:37 or LIGHT:120. A negative value is also reported as LIGHT.
     */
    private void checkLuminosity(@NonNull StatusCallback cb) {
        session.setLuminosityAnalysis(false);
        Log.d("IDVerifyAPI", "Luma result " + session.getLuminosityValue());
        if (session.getLuminosityValue() >= 0 && session.getLuminosityValue() <=50) {
            cb.onStatus("DARK:" + session.getLuminosityValue());
        } else {
            cb.onStatus("LIGHT:" + session.getLuminosityValue());
        }

    }

    /**
     * Resets the value to 0 and turns the analysis on, then reads whatever value was stored after
     * the given number of seconds. If nothing updated it, the result is DARK:0. Multiplying by
     * 1000L widens the delay to long, so large second counts cannot overflow int.
     */
    public void startLuminosityAnalyzer(int seconds, @NonNull StatusCallback cb) {

        session.setLuminosityAnalysis(true);
        session.setLuminosityValue(0);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            checkLuminosity(cb);
        }, seconds * 1000L);
    }

    public void setNFCToastMessages(boolean value) {
        chip.setNfcToastMessages(value);
    }

    /**
     * Both entry points log the mode and hand over to configureAndStart: false for self service,
     * true for a video call.
     */
    public void startSelfServiceVerify() {
        Log.d("IDVerifyAPI", "startIDVerify Self Service");
        configureAndStart(false);
    }

    public void startVideoVerify() {
        Log.d("IDVerifyAPI", "start IDVerify Video Call ");
        configureAndStart(true);
    }

    public void setDomain(String backendDomain, String turnDomain, String stunDomain, String signallingDomain) {

        String protocol = "https://";
        backendDomain = protocol + backendDomain + "/";
        signallingDomain = protocol + signallingDomain;
        FaceDetectorPrefs.saveStringPref(context, R.string.pref_backend_server,backendDomain);
        FaceDetectorPrefs.saveStringPref(context, R.string.pref_signalling_server,signallingDomain);
        FaceDetectorPrefs.saveStringPref(context, R.string.pref_turn_server, turnDomain);
        FaceDetectorPrefs.saveStringPref(context, R.string.pref_stun_server, stunDomain);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Log.d("IDVerifyAPI", "Backend Server " + sharedPref.getString(context.getString(R.string.pref_backend_server), null));
        Log.d("IDVerifyAPI", "Signalling Server " + sharedPref.getString(context.getString(R.string.pref_signalling_server), null));


    }


    public void setCredentials(String username, String password) {
        this.session.setCredentialName(username);
        this.session.setCredentialPassword(password);
    }

    public void setTurnCredentials(String username, String password) {
        this.session.setTurnUsername(username);
        this.session.setTurnPassword(password);
    }

    public void setCertificate(String certificate) {
        this.session.addCertificate(certificate);
    }

    public void setSoundOffDuration(Integer seconds) {
        this.session.setSoundOffDuration(seconds);
    }

    /**
     * Values outside 0 to 1 fall back to 0.7 instead of being clamped: 1.5 becomes 0.7, while 0
     * and 1 are kept.
     */
    public void setSmilingCalibration(double calibrationParam) {
        if (calibrationParam > 1 || calibrationParam < 0) {
            calibrationParam = 0.7;
        }
        this.session.setSmilingCalibration(calibrationParam);
    }

    /**
     * Same rule as the smiling calibration, with a fallback of 0.3: -0.2 becomes 0.3.
     */
    public void setEyeCloseCalibration(double calibrationParam) {
        if (calibrationParam > 1 || calibrationParam < 0) {
            calibrationParam = 0.3;
        }
        this.session.setEyeCloseCalibration(calibrationParam);
    }

    /**
     * Clamped to the range 1 to 10: 0 becomes 1 and 15 becomes 10.
     */
    public void setEyeCloseMaxTime(int seconds) {
        seconds = Math.max(seconds, 1);
        seconds = Math.min(seconds, 10);
        this.session.setEyeCloseMaxTime(seconds);
    }

    /**
     * Clamped to the range 0 to 10: -3 becomes 0 and 12 becomes 10.
     */
    public void setFaceAngleCalibration(int calibrationParam) {
        calibrationParam = Math.max(calibrationParam, 0);
        calibrationParam = Math.min(calibrationParam, 10 );
        this.session.setFaceAngleCalibration(calibrationParam);
    }

    public int getVCCameraFacing() {
        return RtcCallManager.instance.cameraFacing;
    }

    public void setAgentFullScreen(boolean isSelected) {
        session.setAgentFullSecreenSelected(isSelected);
    }

    /**
     * Only 720 selects 720 by 1280. Any other height, such as 480, selects 1080 by 1920.
     */
    public void setVideoResolution(int height) {
        if (height == 720) {
            session.setVideoWidth(720);
            session.setVideoHeight(1280);
        } else {
            session.setVideoWidth(1080);
            session.setVideoHeight(1920);
        }
    }

    public void setCameraCloseNFC(boolean isCameraOff) {
        session.setCameraCloseNFC(isCameraOff);
    }

    public boolean isCameraCloseNFC() {
        return session.isCameraCloseNFC();
    }

    /**
     * Clamped to 3 to 30 seconds and stored in milliseconds: 45 becomes 30000 and 1 becomes 3000.
     */
    public void setFaceEyeSmileAngleTimeout(int timeout) {
        timeout = Math.max(timeout, 3 );
        timeout = Math.min(timeout, 30 );
        this.session.setFaceEyeSmileAngleTimeout(timeout * 1000);
    }


    public void setCallWaitTimeout(int timeout) {
        session.setCallWaitTimeout(timeout);
    }

    public void setBarcodeReader(boolean isRead) {
        session.isReadBarcode = isRead;
    }

    public void setOCRFrontReader(boolean isReadFrontOCR) {
        session.isReadFrontOCR = isReadFrontOCR;
    }

    /**
     * Any nonzero mode, negative values included, is normalised to 1.
     */
    public void setOCRMode(int detectionMode) {
        if (detectionMode == 0) {
            detectionMode = 0;
        } else {
            detectionMode = 1;
        }
        session.setOcrMode(detectionMode);
    }

    /**
     * Clamped to the range 20 to 50: 10 becomes 20 and 64 becomes 50.
     */
    public void setOCRCheckSize(int size) {

        size = Math.max(size, 20);
        size = Math.min(size, 50);
        this.session.setOcrCheckSize(size);
    }

    /**
     * Same clamping as setFaceEyeSmileAngleTimeout: 3 to 30 seconds, stored in milliseconds.
     */
    public void setFaceDetectTimeout(int timeout) {
        timeout = Math.max(timeout, 3 );
        timeout = Math.min(timeout, 30 );
        this.session.setFaceDetectTimeout(timeout * 1000);
    }

    /**
     * Clamped to the range 0 to 10 before it is stored.
     */
    public void setLivenessCalibration(int calibrationParam) {
        calibrationParam = Math.max(calibrationParam, 0);
        calibrationParam = Math.min(calibrationParam, 10 );
        this.session.setLivenessCalibration(calibrationParam);
    }

    public void setScreenRecordAudioEnabled(boolean isEnabled) {
        session.setScreenRecordAudioEnabled(isEnabled);
    }

    /**
     * Multiplied by 1000 before it is stored: 2500 becomes 2500000.
     */
    public void setScreenRecordVideoBitrate(int bitRate) {
        session.setVideoBitRate(bitRate * 1000 );
    }

    public String getScreenRecordFilePath() {
        return session.getScreenRecordFilePath();
    }

    /**
     * Clears card and document data, sets DETECT_FRONT with CARD_FRONT_DETECT as the next state,
     * and adds a detection fragment that becomes currentFragment. startCardBackDetect,
     * startIDFrontAfterDetect and fakeCheck later reconfigure that same fragment.
     */
    public void startCardFrontDetect() {
        card.initialize();
        identityDoc.initialize();
        this.session.setVerificationType(VSession.VerificationType.DETECT_FRONT);
        this.session.setNextState(IDVerifyState.CARD_FRONT_DETECT);
        this.session.setSelectedModel("CARD DETECTION");
        currentFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "CARD DETECTION");
        bundle.putSerializable("nextState", IDVerifyState.CARD_FRONT_DETECT);
        bundle.putInt("messageHandle", R.string.stt_txt_front_started);
        bundle.putInt("speechHandle",R.raw.stt_txt_idfront_start);
        bundle.putInt("soundOffHandle",R.string.stt_txt_front_started_off);
        currentFragment.setArguments(bundle);
        this.fragmentManager.beginTransaction()
                .add(this.containerId, currentFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();
    }

    /**
     * If the model is still "CARD DETECTION", only the next state changes. Otherwise the existing
     * fragment is reconfigured in place and its image analysis is bound again. That branch casts
     * to CameraFragment, so it needs self-service mode.
     */
    public void startCardBackDetect() {
        this.session.setVerificationType(VSession.VerificationType.DETECT_BACK);
        if (Objects.equals(session.getSelectedModel(), "CARD DETECTION")) {
            session.setNextState(IDVerifyState.CARD_BACK_DETECT);
        } else {
            session.setNextState(IDVerifyState.CARD_BACK_DETECT);
            session.setSelectedModel("CARD DETECTION");
            ((CameraFragment) currentFragment).state = IDVerifyState.CARD_BACK_DETECT;
            ((CameraFragment) currentFragment).selectedModel = "CARD DETECTION";
            ((CameraFragment) currentFragment).speechHandle =R.raw.stt_txt_front;
            ((CameraFragment) currentFragment).soundOffHandle =R.string.stt_txt_front_started_off;
            ((CameraFragment) currentFragment).bindImageAnalysis();
        }
    }


    /**
     * The fragment switches to text recognition in place only when the hologram detection type is
     * not NO_HOLO. With NO_HOLO, only the verification type and next state change.
     */
    public void startIDFrontAfterDetect() {
        this.session.setVerificationType(VSession.VerificationType.DETECT_FRONT);
        this.session.setNextState(IDVerifyState.FRONT);
        if (card.getHoloDetectionType() != HoloDetectionType.NO_HOLO) {
            this.session.setSelectedModel("Text Recognition");
            ((CameraFragment) currentFragment).switchModelAfter("Text Recognition");
        }


    }

    public void startIDBackAfterDetect() {
        this.session.setVerificationType(VSession.VerificationType.DETECT_BACK);
        this.session.setNextState(IDVerifyState.BACK);
    }


    /**
     * With NO_HOLO, CARD_HOLO_DETECT is set as the current state at once; otherwise it is only set
     * as the next state.
     */
    public void startCardHoloDetect() {
        if (card.getHoloDetectionType() == HoloDetectionType.NO_HOLO) {
            session.setState(IDVerifyState.CARD_HOLO_DETECT);
        } else {
            session.setNextState(IDVerifyState.CARD_HOLO_DETECT);
        }
    }

    /**
     * Adds a face screen over the current content, with FACE_DETECTED as the next state in both
     * the session and the bundle.
     */
    public void startFaceDetect() {
        this.session.setNextState(IDVerifyState.FACE_DETECTED);
        this.session.setSelectedModel("Face Detection");
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Face Detection");

        bundle.putSerializable("nextState", IDVerifyState.FACE_DETECTED);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .add(this.containerId, newFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();


    }

    /**
     * Same as startFaceDetect, but with the model label "Face Back Detection".
     */
    public void startFaceBackDetect() {
        this.session.setNextState(IDVerifyState.FACE_DETECTED);
        this.session.setSelectedModel("Face Back Detection");
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Face Back Detection");
        bundle.putSerializable("nextState", IDVerifyState.FACE_DETECTED);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .add(this.containerId, newFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();

    }

    /**
     * Liveness uses the face detection model, with SMILE_DETECTED as the first next state.
     */
    public void startLivenessDetect() {
        this.session.setNextState(IDVerifyState.SMILE_DETECTED);
        this.session.setSelectedModel("Face Detection");
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Face Detection");
        bundle.putSerializable("nextState", IDVerifyState.SMILE_DETECTED);
        newFragment.setArguments(bundle);

        this.fragmentManager.beginTransaction()
                .add(this.containerId, newFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();

    }

    public void startMRZ() {

        this.session.setNextState(IDVerifyState.MRZ);

    }


    public void setFrontIdVerification(VSession.VerificationType verificationType) {
        this.session.setVerificationType(verificationType);
    }

    public void setHashCheck(boolean isCheck) {
        this.session.setHashCheck(isCheck);
    }

    public void setMediaServer(boolean isMediaServer) {
        this.session.setMediaServer(isMediaServer);
    }

    public void setHostRelay(boolean isHostRelay) {
        this.session.setIceHost(isHostRelay);
    }

    public void setICRelay(boolean isIceRelay) {
        this.session.setIceRelay(isIceRelay);
    }

    public void setIceCheckingTimeout(int timeout) {
        this.session.setIceCheckingTimeout(timeout);
    }


    /**
     * Resets the document, uses the BACK type and adds a text recognition fragment as
     * currentFragment. Unlike the front variant, its bundle has no nextState and no prompt
     * handles.
     */
    public void startIDTypeCheckBack() {
        identityDoc.initialize();
        this.session.setVerificationType(VSession.VerificationType.BACK);
        this.session.setNextState(IDVerifyState.IDTYPE_CHECK);
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Text Recognition");
        newFragment.setArguments(bundle);
        currentFragment = newFragment;
        this.fragmentManager.beginTransaction()
                .add(this.containerId, currentFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();

    }

    /**
     * Resets the document, uses the FRONT type and adds a text recognition fragment as
     * currentFragment, with IDTYPE_CHECK and the front-side prompts in its bundle.
     */
    public void startIDTypeCheckFront() {
        identityDoc.initialize();
        this.session.setVerificationType(VSession.VerificationType.FRONT);
        this.session.setNextState(IDVerifyState.IDTYPE_CHECK);
        Fragment newFragment = createFragment(this.session.isVideoCall());
        Bundle bundle = new Bundle();
        bundle.putString("selected_model", "Text Recognition");
        bundle.putSerializable("nextState", IDVerifyState.IDTYPE_CHECK);
        bundle.putInt("messageHandle", R.string.stt_txt_front_started);
        bundle.putInt("speechHandle",R.raw.stt_txt_idfront_start);
        bundle.putInt("soundOffHandle",R.string.stt_txt_front_started_off);
        newFragment.setArguments(bundle);
        currentFragment = newFragment;

        this.fragmentManager.beginTransaction()
                .add(this.containerId, currentFragment, this.session.isVideoCall() ? "RTCFragment" : "CameraFragment")
                .commitAllowingStateLoss();

    }

    /**
     * For ID type "I" with nation "TUR" in self service: with NO_HOLO, ID_FAKE_HOLO_CHECK is set
     * as the current state; otherwise card detection restarts on the camera fragment with
     * ID_FAKE_HOLO_CHECK as the next state. Other documents, and video calls, get ID_FAKE_CHECK as
     * the next state.
     */
    public void fakeCheck() {
        if (Objects.equals(session.getIdType(), "I") && Objects.equals(session.getIdNation(), "TUR") && !session.isVideoCall()) {
            if (this.card.getHoloDetectionType() == HoloDetectionType.NO_HOLO) {
                this.session.setState(IDVerifyState.ID_FAKE_HOLO_CHECK);
            } else {
                card.initialize();
                this.session.setVerificationType(VSession.VerificationType.DETECT_FRONT);
                this.session.setNextState(IDVerifyState.ID_FAKE_HOLO_CHECK);
                this.session.setSelectedModel("CARD DETECTION");
                ((CameraFragment) currentFragment).switchModelAfter("CARD DETECTION");
            }
        } else {
            this.session.setNextState(IDVerifyState.ID_FAKE_CHECK);
        }
    }

    public String getFailureMsg() {
        return this.session.getFailureMsg();
    }

    /**
     * Same document test as fakeCheck. Matching cards go through startIDFrontAfterDetect; others
     * only get FRONT as the next state.
     */
    public void startIDDoc() {
        if (Objects.equals(session.getIdType(), "I") && Objects.equals(session.getIdNation(), "TUR") && !session.isVideoCall()) {
            startIDFrontAfterDetect();
        } else {
            this.session.setNextState(IDVerifyState.FRONT);
        }
    }

    /**
     * Receives the notifications from the observers registered in init. Events named
     * "stateListener" carry an IDVerifyState as their new value. Any other event name is treated
     * as FAILURE, and its new value is read as an IDVerifyFailureCode. Each state is forwarded to
     * the callback that is set.
     */
    @Override
    public void propertyChange(@NonNull PropertyChangeEvent evt) {
        IDVerifyState state;
        Log.d("IDVerifyAPI", "Property Change " + evt.getPropertyName() + " " + evt.getNewValue() + " " + evt.getOldValue());
        if (Objects.equals(evt.getPropertyName(), "stateListener")) {
            state = (IDVerifyState) evt.getNewValue();
        } else {
            state = IDVerifyState.FAILURE;
        }
        switch (state) {
            case RESOLUTION_CHANGED: callback.resolutionChanged();
                break;
            case VIDEO_CALL_READY: callback.videoCallReady();
                break;
            case SELF_SERVICE_READY: callback.selfServiceReady();
                break;
            // In call mode only callback is notified. In self service, the first non-null of
            // callback, ocrCallback and nfcCallback receives idSelfVerifyReady.
            case IDVERIFY_READY:
                if (this.session.isVideoCall()) {
                    callback.idVerifyReady();
                } else if ( callback != null) {
                    callback.idSelfVerifyReady();
                } else if (ocrCallback != null) {
                    ocrCallback.idSelfVerifyReady();
                } else if (nfcCallback != null) {
                    nfcCallback.idSelfVerifyReady();
                }
                    break;
            case ID_RETRY:
                if ( callback != null) {
                    callback.idRetry();
                } else if (ocrCallback != null) {
                    ocrCallback.idRetry();
                }
                break;

            case IDTYPE_CHECK:
                if (callback != null) {
                    callback.idTypeVerified();
                }
                break;
            case ID_FAKE_CHECK:
            case ID_FAKE_HOLO_CHECK:
                if (callback != null) {
                    callback.fakeChecked();
                }
                break;
            case FRONT:
                if ( callback != null) {
                    callback.idFrontCompleted();
                } else if (ocrCallback != null) {
                    ocrCallback.idFrontCompleted();
                }
                break;
            case BACK: break;
            // On MRZ the type returns to FRONT, the next state becomes CARD_BACK_DETECT, and the
            // current fragment switches its model to "ID_DETECTION" in place. In a call, the RTC
            // fragment's image processor gets a new IdCardDetector and all six buttons are hidden.
            case MRZ:
                this.session.setVerificationType(VSession.VerificationType.FRONT);
                this.session.setNextState(IDVerifyState.CARD_BACK_DETECT);
                this.session.setSelectedModel("ID_DETECTION");
                if (this.session.isVideoCall()) {
                    ((RTCFragment) currentFragment).imageProcessor.releaseListener();
                    ((RTCFragment) currentFragment).imageProcessor.selectedModel = "ID_DETECTION";
                    ((RTCFragment) currentFragment).imageProcessor.setListener(new IdCardDetector(((RTCFragment) currentFragment).requireActivity()));
                    ((RTCFragment) currentFragment).setButtonsVisible(false, false,false,false,false,false);
                } else {
                    ((CameraFragment) currentFragment).switchModelAfter("ID_DETECTION");
                }
                break;
            case IDDOC_COMPLETED:
                if ( callback != null) {
                    callback.idDocCompleted();
                } else if (ocrCallback != null) {
                    ocrCallback.idDocCompleted();
                }
                break;
            case IDDOC_VERIFIED:
                if ( callback != null) {
                    callback.idDocVerified();
                } else if (ocrCallback != null) {
                    ocrCallback.idDocVerified();
                }
                break;
            case NFC_READY: callback.nfcReady();
                break;
            case NFC_RETRY:
                if ( callback != null) {
                    callback.nfcRetry();
                } else if (nfcCallback != null) {
                    nfcCallback.nfcRetry();
                }
                break;

            case NFC_COMPLETED:
                if ( callback != null) {
                    callback.nfcCompleted();
                } else if ( nfcCallback != null) {
                    nfcCallback.nfcCompleted();
                }
                break;
            case NFC_VERIFIED:
                if (callback != null) {
                    callback.nfcVerified();
                } else if ( nfcCallback != null) {
                    nfcCallback.nfcVerified();
                }
                break;
            case FACE_READY: callback.faceReady();
                break;
            case FACE_RETRY: callback.faceRetry();
                break;
            case FACE_DETECTED: callback.faceDetected();
                break;
            case SMILE_DETECTED: callback.smileDetected();
                break;
            case EYE_CLOSE: callback.eyeCloseDetected();
                break;
            case EYE_CLOSE_INTERVAL:
            case EYE_OPEN_INTERVAL: callback.eyeCloseIntervalDetected();
                break;
            case RIGHTEYE_CLOSE: callback.rightEyeCloseDetected();
                break;
            case LEFTEYE_CLOSE: callback.leftEyeCloseDetected();
                break;
            case FACE_LEFT: callback.faceLeftDetected();
                break;
            case FACE_RIGHT: callback.faceRightDetected();
                break;
            case FACE_UP: callback.faceUpDetected();
                break;
            case FACE_COMPLETED: callback.faceCompleted();
                break;
            case FACE_STORE_COMPLETED: callback.faceStoreCompleted();
                break;
            case FACE_VERIFIED: callback.faceVerified();
                break;
            case RETRY_FACE_VERIFICATION: callback.retryFaceVerification();
                break;
            case RETRY_TEXT_VERIFICATION:
                if ( callback != null) {
                    callback.retryTextVerification();
                } else if (ocrCallback != null) {
                    ocrCallback.retryTextVerification();
                }
                break;
            case RETRY_NFC_VERIFICATION:
                if ( callback != null) {
                    callback.retryNFCVerification();
                } else if (nfcCallback != null) {
                    nfcCallback.retryNFCVerification();
                }
                break;
            // Only callback gets restartVerification; the OCR and NFC interfaces receive
            // stopIDVerify instead.
            case RESTART_VERIFICATION:
                if ( callback != null) {
                    callback.restartVerification();
                } else if (ocrCallback != null) {
                    ocrCallback.stopIDVerify();
                } else if ( nfcCallback != null) {
                    nfcCallback.stopIDVerify();
                }
                break;

            case RESTART_HANGEDUPCALL: reStartVideoCall();
                break;

            case HANGUP_LOCAL: callback.localHangedUp();
                break;
            case HANGUP_REMOTE: callback.remoteHangedUp();
                break;
            case FORCE_HANGUP: callback.forceHangup();
                break;
            case CALL_WAIT: callback.callWait();
                break;
            // Notifies the app, then adds an RTCFragment labelled "Video Call Start" with
            // IDVERIFY_READY as its next state on top of the current content.
            case CALL_START:
                callback.callStarted();
                Fragment newFragment = new RTCFragment();
                Bundle bundle = new Bundle();
                bundle.putString("selected_model", "Video Call Start");
                bundle.putSerializable("nextState", IDVerifyState.IDVERIFY_READY);
                newFragment.setArguments(bundle);

                this.fragmentManager.beginTransaction()
                        .add(this.containerId, newFragment, "RTCFragment")
                        .commitAllowingStateLoss();
                break;
            case AGENT_REQUEST: callback.agentRequest(this.session.getStateData());
                break;
            case CARD_FRONT_DETECT:
                if ( callback != null) {
                    callback.cardFrontDetected();
                } else if (ocrCallback != null) {
                    ocrCallback.cardFrontDetected();
                }
                break;
            case CARD_BACK_DETECT:
                if ( callback != null) {
                    callback.cardBackDetected();
                } else if (ocrCallback != null) {
                    ocrCallback.cardBackDetected();
                }
                break;
            case CARD_HOLO_DETECT:
                if ( callback != null) {
                    callback.cardHoloDetected();
                } else if (ocrCallback != null) {
                    ocrCallback.cardHoloDetected();
                }
                break;
            // Passes the failure code with an empty message to the first callback that is set.
            case FAILURE:
                IDVerifyFailureCode failureCode = (IDVerifyFailureCode) evt.getNewValue();

                if (this.callback != null) {
                    this.callback.onFailure(state, failureCode,"");
                } else if (ocrCallback != null) {
                    ocrCallback.onFailure(state, failureCode,"");
                } else if (nfcCallback != null) {
                    nfcCallback.onFailure(state, failureCode,"");
                }
                break;
        }

    }

    public void setSpeaker(Boolean isSoundOn) {
        session.setSoundOn(isSoundOn);
        Log.d("IDVerifyAPI", "Sound state : " + isSoundOn);
    }

    /**
     * Clears every field and the static instance. The document, chip, card and face singletons are
     * reset before their references are dropped, the PermissionChecker singleton and its context
     * are cleared, and the session is destroyed. getInstance() then returns a fresh object that
     * needs init again.
     */
    public void destroy() {
        Log.d("IDVerifyAPI", "Destroy IDVerifyAPI");
        context = null;
        instance = null;

        containerId = null;
        rtcManager = null;
        currentFragment = null;
        fragmentManager = null;
        callback = null;
        ocrCallback = null;
        nfcCallback = null;

        if (identityDoc != null) {
            identityDoc.initialize();
            identityDoc = null;
        }

        if (chip != null) {
            chip.initialize();
            chip = null;
        }

        if (card != null) {
            card.initialize();
            card = null;
        }

        if (face != null) {
            face.initialize();
            face = null;
        }

        speech = null;
        callRecordId = null;

        screenRecorder = null;
        if (permissions != null) {
            PermissionChecker.instance = null;
            permissions.context = null;
            permissions = null;
        }

        if (session != null) {
            session.destroy();
            session = null;
        }
    }

    /**
     * Creates the ML Kit text recognizer and face detector, and stores them with a module install
     * client in static fields of ModuleInstaller before asking it to check availability. The
     * status callback sets modelsLoaded to true on "AIModulesAvailable" and false on
     * "AIModuleFailure"; any other status is only logged.
     */
    public void startModuleInstall(Context context) {
        //install modules
        ModuleInstaller installer = new ModuleInstaller(context);
        StatusCallback statusCallback = ModuleInstaller.statusCallback = status -> {
            Log.d("IDVerifyAPI", "AI Modules : " + status);
            if (Objects.equals(status, "AIModulesAvailable")) {
                session.setModelsLoaded(true);
            } else if (Objects.equals(status, "AIModuleFailure")) {
                session.setModelsLoaded(false);
            }
        };
        ModuleInstaller.moduleInstallClient = ModuleInstall.getClient(installer.context);
        ModuleInstaller.textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        FaceDetector detector = ModuleInstaller.faceDetector = FaceDetection.getClient();
        installer.checkAvailability(statusCallback, ModuleInstaller.textRecognizer, detector);
    }

    /**
     * Starts ScreenRecordService with the given result code and data intent, the audio flag, the
     * file path, 15 frames per second, the session bitrate, and a receiver that reports on the
     * main thread. Without a recorder it only logs. Any exception while starting is passed to the
     * recorder's listener with code 0.
     */
    public void startScreenRecording(Intent intent, int mResultCode, Activity activity) {
        ScreenRecorder recorder = this.screenRecorder;
        if (recorder == null) {
            Log.d("IDVerifyAPI", "Screen Recorder not found");
            return;
        }
        try {
            Intent serviceIntent = new Intent(recorder.context, ScreenRecordService.class);
            serviceIntent.putExtra("code", mResultCode);
            serviceIntent.putExtra("data", intent);
            serviceIntent.putExtra("audio", recorder.session.isScreenRecordAudioEnabled());
            serviceIntent.putExtra("path", recorder.getFilePath());
            serviceIntent.putExtra("videoFrameRate", 15);
            serviceIntent.putExtra("videoBitrate", recorder.session.getVideoBitRate());
            serviceIntent.putExtra("listener", new ScreenRecordReceiver(recorder, new Handler(Looper.getMainLooper())));
            recorder.context.startService(serviceIntent);
        } catch (Exception e) {
            recorder.listener.screenRecorderOnError(0, Log.getStackTraceString(e));
        }
    }

    /**
     * Stops the service started by startScreenRecording. screenRecorder is dereferenced without a
     * check, so it must be set.
     */
    public void stopScreenRecording() {
        ScreenRecorder recorder = this.screenRecorder;
        Intent serviceIntent = new Intent(recorder.context, ScreenRecordService.class);
        recorder.context.stopService(serviceIntent);
    }

    /**
     * Hands the file list to the recorder unchanged. screenRecorder must be set.
     */
    public void appendVideoFiles(List<String> videoFiles) {
        this.screenRecorder.appendFiles(videoFiles);
    }

    /**
     * POSTs the map as JSON to create a call record. On success the returned "id" is stored for
     * updateCallRecord, and "started" is emitted to the signalling room. A response without "id"
     * is only logged, and a failed request sets NetworkError on the session.
     */
    public void createCallRecord(HashMap<String, Object> data) {

        String url =  this.session.getBackendDomain() + "callrecords/";

        CallRecordPostRequest request =
                new CallRecordPostRequest(url,new JSONObject(data),
                        newResponse -> {
                            Log.d("IDVerifyAPI", newResponse.toString());
                            try {
                                this.callRecordId = newResponse.getString("id");
                                emitStarted();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        },
                        ereorResponse -> {
                            session.setErrorState(IDVerifyFailureCode.NetworkError);
                            Log.d("IDVerifyAPI", ereorResponse.toString());
                        });

        VolleyHelper.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * Emits a "request" event with "started" and the room id, but only when both the signalling
     * socket and the room id exist; otherwise nothing is sent.
     */
    public void emitStarted() {
        SignallingClient signallingClient = SignallingClient.getInstance();
        if (signallingClient.socket != null && signallingClient.roomId != null) {
            signallingClient.socket.emit("request", "started" , signallingClient.roomId);
        }

    }

    /**
     * Does nothing until createCallRecord has stored an id. It then PATCHes the map to
     * callrecords/<id>/ under the backend domain, and any error sets NetworkError.
     */
    public void updateCallRecord(HashMap<String, Object> data) {
        if (this.callRecordId == null) {
            return;
        }
        String url =  this.session.getBackendDomain() + "callrecords/" + callRecordId + "/";

        CallRecordPatchRequest request =
                new CallRecordPatchRequest(url,new JSONObject(data),
                        newResponse -> {
                            Log.d("IDVerifyAPI", "Patch - CallRecord ready " + newResponse.toString());
                        },
                        errorResponse -> {
                            session.setErrorState(IDVerifyFailureCode.NetworkError);
                            Log.d("IDVerifyAPI", "Patch Hatas\u0131 : " + errorResponse.toString());
                        });

        VolleyHelper.getInstance(context).getRequestQueue().add(request);
    }


    /**
     * Replaces only the context. Because context is then non-null, init's guard stays closed, so
     * permissions, session and camera checks are not run again.
     */
    public void reinitialize(@NonNull Context context) {

        this.context = context;

    }



    /**
     * Sets IDVERIFY_READY on the session. In self service, propertyChange reports that state as
     * idSelfVerifyReady.
     */
    public void startOnSelfService() {
        this.session.setState(IDVerifyState.IDVERIFY_READY);
    }
}
