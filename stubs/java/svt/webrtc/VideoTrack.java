// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// Frames pushed into the track's source reach every sink while the track is enabled.
package svt.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    void deliver(VideoFrame frame) {
        if (enabled()) for (VideoSink sink : sinks) sink.onFrame(frame);
    }
}
