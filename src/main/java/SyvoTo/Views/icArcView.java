/*
 * Draws stroked arcs in a circle that fits the view, with an optional full grey-back ring
 * underneath. Each drawCircle or drawCircleForMultiple call adds a CAShapeLayer to the layers
 * list. onDraw walks that list in order, so later arcs paint over earlier ones. An animated layer
 * grows by one thirtieth of its sweep per frame and calls invalidate until it passes the end
 * angle. resetLayers clears the list and the cached drawing rectangle.
 */
package SyvoTo.Views;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;

import Util.DesignUtility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icArcView extends icView {

    private static final String COLOR_HEX = "#E74300";

    /**
     * Angles from the most recent drawCircle or drawCircleForMultiple call. onDraw compares
     * animated layers against endAngle.
     */
    double startAngle;
    double endAngle;
    /**
     * Cached bounds for drawArc. Null means onDraw must recompute them.
     */
    private RectF mRect;
    private final Paint drawPaint = new Paint();
    private int radius;
    private int centerX;
    private int centerY;
    private float size;

    /**
     * The arc added by the latest drawCircle. When it is non-null, the next drawCircle does not
     * animate.
     */
    CAShapeLayer addedLayer;
    CAShapeLayer backLayer;
    NSMutableArray<CAShapeLayer> layers = new NSMutableArray<>();

    int lineWidth;
    boolean hasBackCircle;
    boolean isPropertiesSet;


    public icArcView(Context context) {

        super(context);

        this.context = context;
    }


    public icArcView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            // Stroke width from the LineWidth attribute, converted from dp.
            lineWidth = DesignUtility.ConvertDpToInt(a.getInteger(R.styleable.customComponentAttrs_LineWidth, 0));
            hasBackCircle = a.getBoolean(R.styleable.customComponentAttrs_HasBackCircle, false);
            isPropertiesSet = true;

            if (hasBackCircle) {

                // The back ring sweeps from 0 to 360 degrees without animation and is first in the
                // list, so it is drawn beneath every other arc.
                backLayer = new CAShapeLayer(0, 360, UIColor.appCircleBackColor(), false);
                layers.addObject(backLayer);

                invalidate();
            }

        } finally {

            a.recycle();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mRect == null) {

            // Measuring with a spec of 0 (unspecified) gives the size used for the centre and
            // radius.
            this.measure(0, 0);

            centerX = this.getMeasuredWidth() / 2;
            centerY = this.getMeasuredHeight() / 2;
            radius = Math.min(centerX, centerY);
            // The square is inset by half the stroke so the stroke stays inside it. For example,
            // with a width of 100, a height of 80 and a lineWidth of 10, the radius is 40 and the
            // rectangle runs from 5 to 75.
            mRect = new RectF(lineWidth / 2, lineWidth / 2, radius * 2 - (lineWidth / 2), radius * 2 - (lineWidth / 2));
        }

        for (CAShapeLayer layer : layers) {

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(layer.arcColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(lineWidth);

            // A zero or negative sweep draws nothing for that layer.
            double angle = layer.endAngle - layer.startAngle;

            if (angle > 0) {

                if (!layer.hasAnimation) {

                    canvas.drawArc(mRect, (float) layer.startAngle, (float) angle, false, mPaint);
                    // Marks non-animated layers as complete.
                    layer.currentAngle = layer.endAngle;

                } else {

                    // currentAngle is capped at the end angle, so the partial sweep never exceeds
                    // the full arc.
                    canvas.drawArc(mRect, (float) layer.startAngle, ((float) Math.min(layer.currentAngle, layer.endAngle) - (float) layer.startAngle), false, mPaint);

                    if (layer.currentAngle <= endAngle) {

                        this.invalidate();
                        // Each frame adds a thirtieth of the sweep. For example, an arc from 0 to
                        // 90 grows by 3 degrees per frame.
                        layer.currentAngle += angle / 30;

                    } else {

                        canvas.drawArc(mRect, (float) layer.startAngle, (float) angle, false, mPaint);
                    }
                }
            }
        }
    }


    /**
     * Only the first call animates. After that addedLayer is non-null, so later calls add a static
     * arc. An earlier added layer stays in the layers list and is still drawn.
     */
    public void drawCircle(float startAngle, float endAngle, int circleColor) {

        this.startAngle = startAngle;
        this.endAngle = endAngle;

        boolean hasAnimation = false;

        if (addedLayer != null) {

            addedLayer = null;

        } else {

            hasAnimation = true;
        }

        // Creates the back ring if the view was built without attributes or after resetLayers
        // cleared it.
        if (backLayer == null && hasBackCircle) {

            backLayer = new CAShapeLayer(0, 360, UIColor.appCircleBackColor(), false);
            layers.addObject(backLayer);
        }

        addedLayer = new CAShapeLayer(this.startAngle, this.endAngle, circleColor, hasAnimation);
        layers.addObject(addedLayer);

        this.invalidate();
    }


    /**
     * Adds a static arc without replacing addedLayer, so several segments can be stacked around
     * one ring.
     */
    public void drawCircleForMultiple(double startAngle, double endAngle, int circleColor) {

        this.startAngle = startAngle;
        this.endAngle = endAngle;

        if (backLayer == null && hasBackCircle) {

            backLayer = new CAShapeLayer(0, 360, UIColor.appCircleBackColor(), false);
            layers.addObject(backLayer);
        }

        CAShapeLayer layer = new CAShapeLayer(this.startAngle, this.endAngle, circleColor, false);
        layers.addObject(layer);

        this.invalidate();
    }


    public void resetLayers() {

        // Cleared so the next draw measures the view again.
        mRect = null;

        if (layers != null && layers.count() > 0) {

            // Layers are cleared only when some exist. addedLayer is kept, so a later drawCircle
            // does not animate.
            layers = new NSMutableArray<>();
            backLayer = null;
            invalidate();
        }
    }


    /**
     * One arc to draw, with angles in degrees as drawArc uses them. currentAngle starts at
     * startAngle and records how far the animation has drawn.
     */
    class CAShapeLayer {

        public double startAngle;
        public double endAngle;
        public int arcColor;
        public boolean hasAnimation;

        public double currentAngle;


        public CAShapeLayer(double startAngle, double endAngle, int arcColor, boolean hasAnimation) {

            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.arcColor = arcColor;
            this.hasAnimation = hasAnimation;

            this.currentAngle = startAngle;
        }
    }
}
