// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
package svt.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
