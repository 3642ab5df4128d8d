// Device stand-in (Robolectric shadows, registered in robolectric.properties): screen capture. The JVM has no
// MediaProjection service and Robolectric's MediaRecorder writes nothing, so a granted capture (RESULT_OK) gives a
// projection whose virtual display is left out, and the recorder writes a small MP4 file (an ftyp box and an mdat box
// holding the recording's settings and length) at its output path when it stops.
package stubdevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Groups the shadows as nested classes and is never instantiated; the recorder shadow keeps the
 * only state, its start time, from start() to stop().
 */
public final class ScreenCapture {
    private ScreenCapture() {
    }

    @Implements(MediaProjectionManager.class)
    public static class Projections {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) return null;
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()), ClassParameter.from(IMediaProjection.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
        }

        /**
         * The callback is ignored, so unlike Android, where a registered callback gets onStop()
         * when the projection ends, it is never called here.
         */
        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                                      VirtualDisplay.Callback callback, Handler handler) {
            // Android returns the created VirtualDisplay here; this shadow always gives null.
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long startedAt;

        @Override
        @Implementation
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            byte[] settings = (getVideoWidth() + "x" + getVideoHeight() + " " + getVideoFrameRate() + "fps "
                    + getVideoEncodingBitRate() + "bps " + (SystemClock.uptimeMillis() - startedAt) + "ms").getBytes(StandardCharsets.US_ASCII);
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()))) {
                out.writeInt(24);
                out.writeBytes("ftypisom");
                out.writeInt(0x200);
                out.writeBytes("isommp42");
                out.writeInt(8 + settings.length);
                out.writeBytes("mdat");
                out.write(settings);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
