/*
 * Reports and selects Camera2 devices through the system CameraManager obtained once in the
 * constructor. One method walks every camera id and logs its hardware level, facing, flash,
 * continuous-video autofocus, per-focal-length field of view and largest YUV output size. The
 * others read one camera's characteristics to judge its largest YUV output size, or scan all ids
 * to pick a back or front camera. No state other than the CameraManager is kept between calls, and
 * every method can throw CameraAccessException from the manager.
 */
package com.torletor.idverify.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import java.util.Objects;

public class Camera2Device {

    public final String TAG = "Camera2Device" ;
    public CameraManager cameraManager ;
    /**
     * Kept boxed because LENS_FACING comes back as an Integer, and the comparisons go through
     * Objects.equals so that a missing value counts as a mismatch instead of failing on unboxing.
     */
    public static Integer FACING_FRONT = CameraCharacteristics.LENS_FACING_FRONT;
    public static Integer FACING_BACK = CameraCharacteristics.LENS_FACING_BACK;

    public Camera2Device(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Logs one diagnostic block per camera id and returns nothing, so it only serves debugging;
     * the hardware-level string is rebuilt for each camera, and the initial value is never logged.
     */
    public void getCameraCharacteristics() throws CameraAccessException{
        String cameraSupportHW = "UNKNOWN";
        for (String cameraId : this.cameraManager.getCameraIdList()) {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            int supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

            if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                cameraSupportHW = "LEGACY";
            } else if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
                cameraSupportHW = "LIMITED";
            } else if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                cameraSupportHW = "FULL";
            } else if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                cameraSupportHW = "LEVEL_3";
            } else {
                // Levels newer than LEVEL_3 fall here and keep their raw number, so the log still
                // identifies them.
                cameraSupportHW = "UNKNOWN ("+supportLevel+")";
            }
            String cameraFacing = "" ;
            // Anything that is not front-facing, including external cameras or a missing value, is
            // logged as Back.
            if (Objects.equals(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING), FACING_FRONT)){
                cameraFacing = "Front" ;
            }else{
                cameraFacing = "Back" ;
            }
            boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            int[] avModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            boolean afCVMAvailable = false ;

            // A camera with no autofocus modes, or with OFF as its only mode, cannot offer
            // continuous-video focus, so the scan is skipped and the flag stays false.
            if (avModes == null || avModes.length == 0 ||(avModes.length == 1 && avModes[0] == CameraMetadata.CONTROL_AF_MODE_OFF)){
                // Do nothing
            }else{
                for (int mode : avModes){
                    if (mode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO){
                        afCVMAvailable = true;
                        break;
                    }
                }
            }
            Log.d(TAG,"Camera Id : "+cameraId+" Facing : "+cameraFacing+" HW Support : "+cameraSupportHW+" Flash : "+flashAvailable+" AF CVM : "+(afCVMAvailable ? 1 : 0));
            SizeF mSensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] mFocalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            float mHalfWidth = 0.5f*mSensorSize.getWidth();
            float mHalfHeight = 0.5f*mSensorSize.getHeight();
            for (int i = 0; i < mFocalLengths.length; i++) {
                final float goodFocal = mFocalLengths[i];
                // Field of view is 2·atan(half sensor side / focal length), in degrees and
                // truncated: a 6.4 mm wide sensor with a 4.0 mm lens gives 2·atan(3.2/4.0) ≈
                // 77.3°, logged as 77.
                int mHorizontalAngle = (int)(Math.toDegrees(Math.atan(mHalfWidth/goodFocal)*2));
                int mVerticalAngle = (int)(Math.toDegrees(Math.atan(mHalfHeight/goodFocal)*2));
                Log.d(TAG,"Sensor : "+mSensorSize+" FocalLength["+i+"] : "+mFocalLengths[i]+" H.Angle : "+mHorizontalAngle+" V.Angle : "+mVerticalAngle);
            }

            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // NV21 packs 12 bits per pixel, so 1920×1080 counts as 1920·1080·12/8 = 3,110,400
            // bytes; the sizes themselves come from the YUV_420_888 list.
            int bpp = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
            Size[] outputSizes =  streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
            int maxWidth = 0, maxHeight = 0, maxSize = 0;
            for (Size ss : outputSizes){
                int width = ss.getWidth();
                int height = ss.getHeight();
                int frameSize = width * height * bpp / 8;
                // Strictly greater, so of two sizes with equal byte counts the one listed first is
                // kept.
                if (frameSize > maxSize){
                    maxWidth = width;
                    maxHeight = height;
                    maxSize = frameSize;
                }
            }
            Log.d(TAG,"Max Width : "+maxWidth+" Max Height : "+maxHeight+"  Max Frame Size : "+maxSize);

        }

    }

    /**
     * Takes the largest YUV_420_888 output by byte size, worked out the same way as in the
     * diagnostic method, and reports true only when that size is at least 1280 wide and 720 high.
     */
    public boolean isResolutionSupportedByCamera(String id) throws CameraAccessException{
        boolean supportResolution = false ;
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id) ;
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        int bpp = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        Size[] outputSizes =  streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
        int maxWidth = 0, maxHeight = 0, maxSize = 0;
        for (Size ss : outputSizes){
            int width = ss.getWidth();
            int height = ss.getHeight();
            int frameSize = width * height * bpp / 8;
            if (frameSize > maxSize){
                maxWidth = width;
                maxHeight = height;
                maxSize = frameSize;
            }
        }
        Log.d(TAG,"Maximum resolution by Camera "+id+" => "+maxWidth+":"+maxHeight);
        // Only the single largest size is tested: a camera whose biggest output is 1280×960
        // passes, and one whose biggest is 1024×768 fails even if it lists other sizes.
        if (maxWidth >= 1280 && maxHeight >= 720){
            supportResolution = true ;
        }
        return supportResolution ;
    }

    /**
     * Returns a back-facing camera id, preferring one with a flash, or null when no back-facing
     * camera exists.
     */
    public String selectBackCamera() throws CameraAccessException {
        String selectId = null ;
        String[] availableCameras = cameraManager.getCameraIdList() ;
        for (String availableCamera : availableCameras) {
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(availableCamera);
            boolean flashAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // The loop never breaks, so when several back cameras have a flash the one listed last
            // wins.
            if (Objects.equals(cc.get(CameraCharacteristics.LENS_FACING), FACING_BACK) && flashAvailable ){
                selectId = availableCamera ;
            }
        }
        // Second pass runs only when no back camera with a flash was found, and again keeps the
        // last back-facing id.
        if (selectId == null){
            for (String availableCamera : cameraManager.getCameraIdList()){
                CameraCharacteristics cc = cameraManager.getCameraCharacteristics(availableCamera);
                if (Objects.equals(cc.get(CameraCharacteristics.LENS_FACING), FACING_BACK))
                    selectId = availableCamera ;
            }
        }

        return selectId ;
    }

    /**
     * Returns the last front-facing id in the manager's list, or null if there is none.
     */
    public String selectFrontCamera() throws CameraAccessException {
        String selectId = null ;
        for (String availableCamera : cameraManager.getCameraIdList()) {
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(availableCamera);
            if (Objects.equals(cc.get(CameraCharacteristics.LENS_FACING), FACING_FRONT))
                selectId = availableCamera ;
        }
        return selectId ;
    }

}
