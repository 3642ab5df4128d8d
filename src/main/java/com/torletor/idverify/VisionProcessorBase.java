package com.torletor.idverify;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.torletor.idverify.utils.YuvBitmapConverter;

import java.nio.ByteBuffer;

/**
 * Runs an ML Kit detector on each frame, one frame at a time; frames arriving while one is in
 * flight are dropped. Results come back on the main thread, with the overlay cleared first.
 */
public abstract class VisionProcessorBase<T> implements CallListener {
    /** The camera frame being analysed (null for call frames); it stays open until onSuccess/onFailure return. */
    protected ImageProxy imageProxy;
    private Bitmap videoFrame;
    private boolean busy;
    private boolean stopped;

    public abstract Task<T> detect(InputImage image);

    public abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay);

    public abstract void onFailure(@NonNull Exception e, @NonNull GraphicOverlay graphicOverlay);

    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay, String model) throws MlKitException {
        if (stopped || busy || image.getImage() == null) {
            image.close();
            return;
        }
        imageProxy = image;
        @SuppressWarnings("UnsafeOptInUsageError")
        InputImage input = InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees());
        run(input, graphicOverlay, image);
    }

    /**
     * Call frames are turned into an upright Bitmap, which getVideoFrame() returns afterwards.
     */
    @Override
    public void onFrame(ByteBuffer frame, FrameInfo frameInfo, GraphicOverlay graphicOverlay) throws MlKitException {
        if (stopped || busy) return;
        Bitmap bitmap = YuvBitmapConverter.toBitmapFromBuffer(frame, frameInfo);
        if (bitmap == null) return;
        imageProxy = null;
        videoFrame = bitmap;
        run(InputImage.fromBitmap(bitmap, 0), graphicOverlay, null);
    }

    private void run(InputImage input, GraphicOverlay graphicOverlay, ImageProxy image) {
        busy = true;
        detect(input).addOnCompleteListener(task -> {
            try {
                if (!stopped) {
                    graphicOverlay.clear();
                    if (task.isSuccessful()) onSuccess(task.getResult(), graphicOverlay);
                    else onFailure(task.getException() != null ? task.getException() : new MlKitException("Detection failed", MlKitException.UNKNOWN), graphicOverlay);
                    graphicOverlay.postInvalidate();
                }
            } finally {
                busy = false;
                if (image != null) image.close();
            }
        });
    }

    /**
     * The latest call frame, upright.
     */
    public Bitmap getVideoFrame() {
        return videoFrame;
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
