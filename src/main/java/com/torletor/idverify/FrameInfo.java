package com.torletor.idverify;

/**
 * Size and rotation of an NV21 frame handed to CallListener.onFrame.
 */
public final class FrameInfo {
    public final int width;
    public final int height;
    public final int rotation;

    public FrameInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
