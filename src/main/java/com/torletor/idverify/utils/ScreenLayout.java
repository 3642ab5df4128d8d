package com.torletor.idverify.utils;

/**
 * The on-screen card frame, in pixels: the same band ScreenMetrics gives the ID overlays.
 */
public final class ScreenLayout {
    public static float getFrameTop() {
        return ScreenMetrics.getLeftOffset();
    }

    public static float getFramePadding() {
        return ScreenMetrics.getTopOffset();
    }

    public static float getFrameHeight() {
        return ScreenMetrics.getCropWidth();
    }
}
