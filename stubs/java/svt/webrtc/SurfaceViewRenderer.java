// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// A plain SurfaceView that counts the frames it is given instead of drawing them.
package svt.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public interface RendererEvents {
    }

    public boolean initialized;
    public boolean mirror;
    public int framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererEvents events) {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (initialized) framesRendered++;
    }
}
