package com.torletor.idverify;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

/**
 * A frame analyser. CameraFragment hands it CameraX frames, which it must close; RtcCallManager
 * hands it NV21 copies of call frames.
 */
public interface CallListener {
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay, String model) throws MlKitException;

    void onFrame(ByteBuffer frame, FrameInfo frameInfo, GraphicOverlay graphicOverlay) throws MlKitException;

    /**
     * Frees the analyser's resources; later frames are ignored.
     */
    void stop();

    /**
     * Called when the analyser is swapped out of a call.
     */
    default void release() {
        stop();
    }
}
