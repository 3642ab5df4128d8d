package com.torletor.idverify.nfcreader;

import android.os.Handler;
import android.os.Looper;

import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.webrtc.RtcCallManager;

/**
 * Time limit for a chip read. In a video call the caller's camera can be paused during the read
 * (cameraDisabled, from the session's cameraCloseNFC setting); it is resumed when the read ends or
 * times out.
 */
public final class NfcTimeoutTimer {
    public final VSession session;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final boolean cameraDisabled;
    public final CameraController cameraController = new CameraController();
    public final Runnable nfcTimeout;
    public final Runnable videoCallTimeout;

    /**
     * Pauses and resumes the call's camera.
     */
    public static final class CameraController {
        public boolean stopped;

        public void stop() {
            if (RtcCallManager.getInstance().videoCapturer != null) {
                RtcCallManager.getInstance().stopVideo();
                stopped = true;
            }
        }

        public void start() {
            if (stopped) {
                RtcCallManager.getInstance().startVideo();
                stopped = false;
            }
        }
    }

    public NfcTimeoutTimer(VSession session) {
        this.session = session;
        cameraDisabled = session.isVideoCall() && session.isCameraCloseNFC();
        nfcTimeout = () -> session.setErrorState(IDVerifyFailureCode.NFCTimeout);
        videoCallTimeout = () -> {
            cameraController.start();
            session.setErrorState(IDVerifyFailureCode.NFCTimeout);
        };
    }

    /**
     * Stops both timeouts and resumes a paused camera.
     */
    public void cancel() {
        handler.removeCallbacks(nfcTimeout);
        handler.removeCallbacks(videoCallTimeout);
        cameraController.start();
    }
}
