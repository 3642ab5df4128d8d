package com.torletor.idverify.camera;

import android.graphics.Matrix;

/**
 * Where overlay bitmaps are drawn: unscaled at the overlay's top left.
 */
public final class OverlayPosition {
    public static final Matrix origin = new Matrix();
}
