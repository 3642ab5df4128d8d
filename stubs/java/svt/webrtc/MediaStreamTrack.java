// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// A track only records whether it is enabled.
package svt.webrtc;

public abstract class MediaStreamTrack {
    public final String id;
    private boolean enabled = true;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }
}
