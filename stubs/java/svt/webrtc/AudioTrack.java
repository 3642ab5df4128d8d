// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
package svt.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}
