// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// Cameras are listed from CameraManager; a capturer opens no camera and sends no frames, it only
// reports start, stop, switch and torch results.
package svt.webrtc;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (Exception e) {
            return new String[0];
        }
    }

    private <T> T get(String name, CameraCharacteristics.Key<T> key) {
        try {
            return cameraManager.getCameraCharacteristics(name).get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isFrontFacing(String deviceName) {
        Integer facing = get(deviceName, CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    public boolean hasTorch(String deviceName) {
        return Boolean.TRUE.equals(get(deviceName, CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }

    /**
     * Gives the YUV_420_888 output sizes as strings, while WebRTC's enumerator gives capture
     * formats with frame-rate ranges.
     */
    public List<String> getSupportedFormats(String deviceName) {
        List<String> formats = new ArrayList<>();
        StreamConfigurationMap map = deviceName == null ? null : get(deviceName, CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
        if (sizes != null) for (Size size : sizes) formats.add(size.toString());
        return formats;
    }

    /**
     * The events handler is ignored here, while WebRTC's capturer reports camera opening, errors
     * and freezes to it.
     */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return deviceName == null ? null : new Capturer(deviceName);
    }

    private final class Capturer implements CameraVideoCapturer {
        private String deviceName;
        private CapturerObserver observer;
        private boolean capturing;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            capturing = true;
            if (observer != null) observer.onCapturerStarted(true);
        }

        @Override
        public void stopCapture() {
            if (capturing && observer != null) observer.onCapturerStopped();
            capturing = false;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler, String cameraName) {
            if (cameraName == null) {
                handler.onCameraSwitchError("No camera to switch to");
                return;
            }
            // Any non-null name is accepted, even one missing from the device names, where WebRTC
            // reports an unknown camera through onCameraSwitchError.
            deviceName = cameraName;
            handler.onCameraSwitchDone(isFrontFacing(cameraName));
        }

        @Override
        public void torch(boolean enable, TorchHandler handler) {
            if (hasTorch(deviceName)) handler.onTorchSuccess();
            else handler.onTorchUnsupported();
        }
    }
}
