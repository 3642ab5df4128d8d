// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// torch() and TorchHandler are this build's additions to the usual capturer.
package svt.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    interface TorchHandler {
        void onTorchSuccess();

        void onTorchError(String errorDescription);

        void onTorchUnsupported();
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName);

    void torch(boolean enable, TorchHandler handler);
}
