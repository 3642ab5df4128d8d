package com.torletor.idverify.webrtc;

import java.nio.ByteBuffer;

import svt.webrtc.VideoFrame;

/**
 * Helper to copy frame from webrtc VideoFrame to NV21 formatted byte array
 */
public final class Nv21Frame {
    public final Object lock = new Object();
    public byte[] yuvData;
    public int width;
    public int height;
    public int rotation;

    /**
     * Copies VideoFrame in YUV format to a byte array
     *
     * @param frame frame from webrtc to be copied
     */
    public final void copyFrame(final VideoFrame frame) {
        if (frame != null) {
            // Rotation and pixels are written under the same lock, so a reader holding the lock
            // never sees one frame's rotation with another frame's data.
            synchronized(this.lock) {
                try {
                    this.rotation = frame.getRotation();
                    this.copyBuffer(frame.getBuffer());
                } catch (Throwable e) {
                    // On any failure the data is dropped, so readers must expect yuvData to be
                    // null.
                    this.yuvData = null;
                }
            }
        }
    }

    /**
     * Sets incoming webrtc frame to nv21FrameHelper
     */
    public Nv21Frame(VideoFrame frame) {
        System.nanoTime();
        this.copyFrame(frame);
    }

    /**
     * Converts any buffer to I420, then packs it as NV21: the full Y plane followed by interleaved
     * V and U at half resolution.
     */
    public final void copyBuffer(VideoFrame.Buffer inputBuff) {
        VideoFrame.I420Buffer buffer = inputBuff != null ? inputBuff.toI420() : null;
        if (buffer != null) {
            try {
            synchronized(this.lock) {
                this.width = buffer.getWidth();
                this.height = buffer.getHeight();
                int ySize = this.width * this.height;
                int w = (this.width + 1) / 2;
                int h = (this.height + 1) / 2;
                // For example, 640x480 gives Y = 307200 and chroma = 640 * 240 = 153600, so the
                // array is 460800 bytes.
                int needSize = 2 * w * h + ySize;
                byte[] nv21;
                // The array is reused when the size is unchanged, which avoids a new allocation
                // per frame at a steady resolution.
                if (yuvData != null && yuvData.length == needSize) {
                    nv21 = this.yuvData;
                } else {
                    this.yuvData = new byte[needSize];
                    nv21 = this.yuvData;
                }

                byte[] yArray = this.readBytes(buffer.getDataY());
                byte[] uArray = this.readBytes(buffer.getDataU());
                byte[] vArray = this.readBytes(buffer.getDataV());
                int yStride = buffer.getStrideY();
                int uStride = buffer.getStrideU();
                int vStride = buffer.getStrideV();

                int i;
                for(i = 0; i < height; ++i) {
                    if (width >= 0) {
                        // Copied row by row because the stride can exceed the width. Padding bytes
                        // past the width are skipped.
                        System.arraycopy(yArray, i * yStride, this.yuvData, i * width, width);
                    }
                }

                // NV21 stores interleaved V and U samples after the Y plane
                for(i = 0; i < h; ++i) {
                    for(int j = 0; j < w; ++j) {
                        // Chroma sample (i, j) lands at ySize + i*2w + 2j: V at the even byte,
                        // U at the odd one after it.
                        int index = j * 2 + (i * 2 * w + ySize);
                        nv21[index + 1] = uArray[i * uStride + j];
                        nv21[index] = vArray[i * vStride + j];
                    }
                }
            }
            } finally {
            // The I420 buffer from toI420 holds a reference that must be released once its planes
            // are copied, or the copy fails.
            buffer.release();
            }
        }
    }

    public final byte[] readBytes(ByteBuffer buffer) {
        int remaining = buffer.remaining();
        byte[] bytes = new byte[remaining];
        // Copies everything from the current position to the limit and advances the buffer's
        // position past it.
        buffer.get(bytes, 0, remaining);
        return bytes;
    }
}
