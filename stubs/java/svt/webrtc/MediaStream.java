// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
package svt.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final String id;
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    public final List<AudioTrack> audioTracks = new ArrayList<>();

    public MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MediaStream " + id + " video=" + videoTracks.size() + " audio=" + audioTracks.size();
    }
}
