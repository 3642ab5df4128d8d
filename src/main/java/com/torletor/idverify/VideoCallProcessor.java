package com.torletor.idverify;

import androidx.camera.core.ImageProxy;
import androidx.fragment.app.FragmentActivity;

import com.torletor.idverify.models.VSession;

import java.nio.ByteBuffer;

/**
 * Analyser for the waiting and call screens: it looks for nothing, but while the session's
 * luminosity analysis runs it stores the mean brightness (0-255) of each frame's luma plane.
 */
public final class VideoCallProcessor implements CallListener {
    public final FragmentActivity activity;
    private boolean stopped;

    public VideoCallProcessor(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay, String model) {
        try {
            if (!stopped && VSession.getInstance().isLuminosityAnalysis()) {
                ImageProxy.PlaneProxy luma = image.getPlanes()[0];
                VSession.getInstance().setLuminosityValue(meanLuma(luma.getBuffer(), image.getWidth(), image.getHeight(), luma.getRowStride()));
            }
        } finally {
            image.close();
        }
    }

    @Override
    public void onFrame(ByteBuffer frame, FrameInfo frameInfo, GraphicOverlay graphicOverlay) {
        if (!stopped && VSession.getInstance().isLuminosityAnalysis()) {
            VSession.getInstance().setLuminosityValue(meanLuma(frame, frameInfo.width, frameInfo.height, frameInfo.width));
        }
    }

    /**
     * Mean of every 4th pixel in every 4th row of a luma plane.
     */
    public static int meanLuma(ByteBuffer plane, int width, int height, int rowStride) {
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int index = y * rowStride + x;
                if (index >= plane.limit()) break;
                sum += plane.get(index) & 0xff;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
