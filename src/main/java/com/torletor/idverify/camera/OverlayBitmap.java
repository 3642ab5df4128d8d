/*
 * Wraps one bitmap as an overlay graphic and draws it with the matrix in OverlayPosition.origin
 * and no Paint whenever the overlay calls draw.
 */
package com.torletor.idverify.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torletor.idverify.GraphicOverlay;

/**
 * Draws bitmap into camera view
 */
public final class OverlayBitmap extends GraphicOverlay.GraphicOverlayBase {
    public final Bitmap bitmap;

    public OverlayBitmap(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, OverlayPosition.origin, null);
    }
}
