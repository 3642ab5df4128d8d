// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
package svt.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
