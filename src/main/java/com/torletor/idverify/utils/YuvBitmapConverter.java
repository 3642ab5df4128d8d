/*
 * Turns camera frames into rotated Bitmaps by way of NV21. toBitmap repacks a YUV_420_888
 * ImageProxy into an NV21 array, either copying the chroma in one block when U and V already share
 * an interleaved buffer or copying each plane through copyPlane. toBitmapFromBuffer starts from an
 * NV21 buffer with sizes taken from FrameInfo. Both compress to JPEG at quality 80, decode it and
 * rotate it by the frame's rotation, returning null on any failure.
 */
package com.torletor.idverify.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.torletor.idverify.FrameInfo;
import com.torletor.idverify.TextBuilder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class YuvBitmapConverter {
    /*
     *  YUV to Bitmap
     *
     */
    public static Bitmap toBitmap(ImageProxy image) {
        int mFrameWidth = image.getWidth();
        int mFrameHeight = image.getHeight();

        int degreesToRotate =  image.getImageInfo().getRotationDegrees() ;
        // Throws if the ImageProxy has no backing Image, outside the try, so the caller sees that
        // exception instead of a null result.
        Image.Plane[] planes = Objects.requireNonNull(image.getImage()).getPlanes();

        byte[] nv21;
        int width = image.getWidth();
        int height = image.getHeight();
        int ySize1 = width * height;
        int uvSize = width * height / 4;
        // NV21 holds a full-size Y plane followed by width·height/4 V/U pairs, so 640×480 needs
        // 307200 + 153600 = 460800 bytes.
        nv21 = new byte[ySize1 + uvSize * 2];
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();

        // Shift V by one byte and trim U by one; equal contents mean the chroma planes are interleaved (NV21 layout)
        int v_offset = vBuffer.position();
        int u_limit = uBuffer.limit();
        vBuffer.position(v_offset + 1);
        uBuffer.limit(u_limit - 1);

        boolean areUandVInterleaved;
        int vBuffRemaining = vBuffer.remaining();
        // In an interleaved buffer V runs w·h/2 − 1 bytes, one fewer after the shift, so 640×480
        // expects 153600/2·2 − 2 = 153598 remaining.
        int expectedVSize = 2 * width * height / 4 - 2;
        areUandVInterleaved = vBuffRemaining == expectedVSize && vBuffer.compareTo(uBuffer) == 0;
        // Restores the position and limit before either path reads the buffers.
        vBuffer.position(v_offset);
        uBuffer.limit(u_limit);
        if (areUandVInterleaved) {
            int yplanesize = width * height;
            yBuffer = planes[0].getBuffer();
            yBuffer.get(nv21, 0, yplanesize);
            uBuffer = planes[1].getBuffer();
            int uv_offset = yplanesize;

            vBuffer = planes[2].getBuffer();
            // NV21 starts its chroma with V, so the first V byte is placed ahead and the U buffer,
            // which already holds U,V,U,V…, fills the remaining w·h/2 − 1 bytes; the result is
            // V,U,V,U….
            vBuffer.get(nv21, uv_offset, 1);
            ByteBuffer tmp = uBuffer;
            tmp.get(nv21, uv_offset + 1, 2 * yplanesize / 4 - 1);
        } else {
            copyPlane(planes[0], width, height, nv21, 0, 1);
            // U goes to odd offsets and V to even offsets after the Y plane, giving the V-first
            // order that NV21 requires.
            copyPlane(planes[1], width, height, nv21, ySize1 + 1, 2);
            copyPlane(planes[2], width, height, nv21, ySize1, 2);
        }

        ByteBuffer mNV21Buffer = ByteBuffer.wrap(nv21);
        mNV21Buffer.rewind();

        Bitmap bitmap = null;
        ByteBuffer mGrayBuffer = mNV21Buffer;
        // Produces a copy with the same bytes as nv21, read from the start after the rewind.
        byte[] nv21ByteArray = new byte[mGrayBuffer.limit()];
        mGrayBuffer.get(nv21ByteArray, 0, nv21ByteArray.length);

        try {
            YuvImage yuvImage = new YuvImage(nv21ByteArray, ImageFormat.NV21, mFrameWidth, mFrameHeight, null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, mFrameWidth, mFrameHeight), 80, byteArrayOutputStream);
            byte[] jpegArray = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpegArray, 0, jpegArray.length);
            byteArrayOutputStream.close();

            Matrix matrix = new Matrix();
            matrix.postRotate(degreesToRotate);
            matrix.postScale(1.f, 1.f);
            Bitmap bmFrame = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its source unchanged when no rotation is needed, so the
            // source is recycled only when a new bitmap came back.
            if (bmFrame != bitmap) {

                bitmap.recycle();
            }
            return bmFrame;
        } catch (Exception e) {
            Log.e("VisionProcessorBase", TextBuilder.of("Error: ").append(e.getMessage()).toString());
        }
        return null;
    }


    /**
     * The buffer must hold NV21 data whose size matches frameInfo.width and height; it is rewound,
     * so the bytes from zero up to its limit are read whatever its position was.
     */
    public static Bitmap toBitmapFromBuffer(ByteBuffer byteBuffer, FrameInfo frameInfo) {
        byteBuffer.rewind();
        byte[] nv21BA = new byte[byteBuffer.limit()];
        byteBuffer.get(nv21BA,0,nv21BA.length) ;
        try {
            YuvImage yuvImage = new YuvImage(nv21BA, ImageFormat.NV21, frameInfo.width, frameInfo.height, null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, frameInfo.width, frameInfo.height), 80, byteArrayOutputStream);
            byte[] jpegArray = byteArrayOutputStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegArray, 0, jpegArray.length);
            byteArrayOutputStream.close();
            int degreesToRotate = frameInfo.rotation;
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degreesToRotate);
            matrix.postScale(1.f, 1.f);
            Bitmap bmFrame = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bmFrame != bitmap) {
                bitmap.recycle();
            }
            return bmFrame ;
        } catch (Exception e) {
            Log.e("VisionProcessorBase", TextBuilder.of("Error: ").append(e.getMessage()).toString());
        }

        return null ;
    }


    /**
     * Copies one plane into nv21 starting at offset and advancing pixelStride bytes per sample,
     * while stepping through the source by the plane's own pixel and row strides. Absolute reads
     * leave the buffer's position at zero after the rewind.
     */
    public static void copyPlane(Image.Plane plane, int width, int height, byte[] nv21, int offset, int pixelStride) {

        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();

        int bufferSize = buffer.limit();
        int rowStride = plane.getRowStride();
        // Rounds up so that a final row cut short before its full stride still counts: 76800 bytes
        // at stride 320 gives 240 rows.
        int numRow = (rowStride + bufferSize - 1) / rowStride;
        // An empty buffer yields zero rows, and returning here also avoids dividing by zero below.
        if (numRow == 0) {
            return;
        }
        // Columns per row scale with the plane's vertical subsampling
        int numCol = width / (height / numRow);

        int rowStart = 0;
        for (int row = 0; row < numRow; ++row) {
            int currentBuffPos = rowStart;
            for (int col = 0 ; col < numCol ; col++){
                nv21[offset] = buffer.get(currentBuffPos);
                offset += pixelStride;
                currentBuffPos += plane.getPixelStride();
            }
            rowStart += rowStride;
        }
    }


}
