package com.torletor.idverify;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view laid over the camera preview that draws graphics given in image coordinates. The image is
 * assumed to fill the view the way the preview does (scaled to cover, centred), and to be mirrored
 * for the front camera.
 */
public class GraphicOverlay extends View {
    private final List<GraphicOverlayBase> graphics = new ArrayList<>();
    private int imageWidth, imageHeight;
    private boolean flipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A drawing in image coordinates; translateX/Y map them onto the view.
     */
    public abstract static class GraphicOverlayBase {
        private final GraphicOverlay overlay;

        public GraphicOverlayBase(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public Context getContext() {
            return overlay.getContext();
        }

        public float translateX(float x) {
            float mapped = x * overlay.scale() - overlay.offsetX();
            return overlay.flipped ? overlay.getWidth() - mapped : mapped;
        }

        public float translateY(float y) {
            return y * overlay.scale() - overlay.offsetY();
        }
    }

    public void add(GraphicOverlayBase graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Width and height are of the image as displayed, i.e. after rotation.
     */
    public void setImageSourceInfo(int width, int height, boolean isFlipped) {
        imageWidth = width;
        imageHeight = height;
        flipped = isFlipped;
        postInvalidate();
    }

    public void setSourceInfo(int width, int height, boolean isFlipped) {
        setImageSourceInfo(width, height, isFlipped);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    private float scale() {
        if (imageWidth <= 0 || imageHeight <= 0) return 1f;
        return Math.max((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
    }

    private float offsetX() {
        return imageWidth <= 0 ? 0f : (imageWidth * scale() - getWidth()) / 2f;
    }

    private float offsetY() {
        return imageHeight <= 0 ? 0f : (imageHeight * scale() - getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (GraphicOverlayBase graphic : graphics) {
                // Each graphic may clip the canvas, so it draws on its own saved state.
                int saved = canvas.save();
                graphic.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
    }
}
