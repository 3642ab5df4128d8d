/*
 * Builds and draws the face-capture overlay. The constructor sizes an oval from the overlay's
 * dimensions. When the state is FACE_DETECTED, it checks whether the face's landmarks fall inside
 * that oval, and it configures the shared paints from resources. draw() shades everything outside
 * the oval, writes the prompt text above or below it, and draws a dashed progress arc. The arc's
 * sweep comes from the current verification state and the face's smile and head angles. The
 * paints, the path, the sweep angle and the flip flag are static, so every instance reads and
 * writes the same values.
 */
package com.torletor.idverify.facedetector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.valrevia.enverify.R;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.models.IDVerifyState;

import java.util.Objects;

public final class FaceOvalGraphic extends GraphicOverlay.GraphicOverlayBase {
    /**
     * The paints and the path are static and shared by every instance; each constructor
     * reconfigures them, so all graphics draw with the settings of the most recently built one.
     */
    public static final Paint textPaint;
    public static final Paint arcPaint;
    public static final Paint ovalPaint;
    public static final Path ovalPath;
    public int overlayColor;
    public final float density = getContext().getResources().getDisplayMetrics().density;
    public final RectF ovalRect;
    public final Face face;
    public String text;
    /**
     * Static, so the sweep computed in one graphic's draw() becomes the arc that the next draw()
     * call renders, even on a new instance.
     */
    public static float sweepAngle = 0.0f;
    public static boolean flipped = false;
    /**
     * Stays false unless the state is FACE_DETECTED, a face is present and each landmark passes
     * the containment test below.
     */
    public boolean faceInside = false;
    public final IDVerifyState state;

    static {
        textPaint = new Paint();
        arcPaint = new Paint();
        ovalPaint = new Paint();
        ovalPath = new Path();
    }

    public FaceOvalGraphic(GraphicOverlay overlay, Face face, IDVerifyState state, String text) {
        super(overlay);
        this.state = state;
        this.text = text;
        this.face = face;
        // The oval spans 90% of the overlay width, is 1.33 times as tall as it is wide and is
        // centred vertically; for a 1000x2000 overlay, pad is 50, right is 950, verticalPadding is
        // (2000 - 1197) / 2 = 401.5 and bottom is 1598.5.
        float pad = (float) overlay.getWidth() / 20.0F;
        float right = (float) overlay.getWidth() - pad;
        float verticalPadding = ((float) overlay.getHeight() - (right - pad) * 1.33F) / 2.0F;
        float bottom = (float) overlay.getHeight() - verticalPadding;
        this.ovalRect = new RectF(pad, verticalPadding, right, bottom);

        // set the flag only when every landmark lies within the oval
        if (state == IDVerifyState.FACE_DETECTED && face != null) {
            boolean allInside = true;
            // Landmarks are mapped into view coordinates through translateX/translateY and tested
            // as 1x1 rectangles against the oval's bounding rectangle; a face with no landmarks
            // leaves allInside true.
            for (FaceLandmark landmark : face.getAllLandmarks()) {
                float x = translateX(landmark.getPosition().x);
                float y = translateY(landmark.getPosition().y);
                boolean contains = ovalRect.contains(new RectF(x, y, x + 1.0f, y + 1.0f));
                if (!contains) {
                    allInside = false;
                    break;
                }
            }
            if (allInside) {
                faceInside = true;
            }
        }

        arcPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.idvFacePathColor));
        arcPaint.setStyle(Paint.Style.STROKE);
        // Dashes 2.5dp long separated by 10dp gaps, converted to pixels with the display density.
        arcPaint.setPathEffect(new DashPathEffect(new float[]{2.5f * this.density, 10.0f * this.density}, 0.0f));
        arcPaint.setStrokeWidth(20.0f * this.density);


        textPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.idvTabFontColor));
        textPaint.setTextSize((float) getContext().getResources()
                .getDimensionPixelSize(R.dimen.idvTabFontSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String idvTabFontName = getContext().getResources().getString(R.string.idvTabFont);
        // Font loading is skipped when the resource name equals this fixed marker; if the asset
        // cannot be loaded, the exception is swallowed and the paint keeps its current typeface.
        if (!Objects.equals(idvTabFontName, "ß")) {
            String path = "fonts/" + idvTabFontName;
            try {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), path);
                textPaint.setTypeface(tf);
            } catch (Exception ignored) {
            }
        }


        ovalPaint.setColor(Color.RED);
        ovalPaint.setStrokeWidth(20.0f);
        try {
            // The colour resource is read as a string and its first "ff" is replaced with the
            // alpha as two uppercase hex digits, e.g. "#ffaabbcc" with alpha 166 becomes
            // "#A6aabbcc".
            String ovalColorString = getContext().getResources().getString(R.color.idvOvalColor);
            int alpha = getContext().getResources().getInteger(R.integer.idvOvalAlpha);
            String alphaHexCode = String.format("%02X", alpha);
            ovalColorString = ovalColorString.replaceFirst("ff", alphaHexCode);
            overlayColor = Color.parseColor(ovalColorString);
        } catch (Exception ignored) {
            // Any failure to read, format or parse the colour falls back to a translucent black.
            overlayColor = Color.parseColor("#A6000000");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        ovalPath.reset();
        ovalPath.addOval(ovalRect, Path.Direction.CW);
        // The inverse even-odd fill makes the clip cover everything outside the oval, so drawColor
        // shades only the surroundings and leaves the oval clear.
        ovalPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.clipPath(ovalPath);
        canvas.drawColor(overlayColor);
        // When flipped, the text is centred between the oval's bottom and the canvas bottom;
        // otherwise it sits halfway between the canvas top and the oval's top.
        if (flipped) {
            canvas.drawText(text, (float) canvas.getWidth() / 2, (float) (canvas.getHeight() + ovalRect.bottom) / 2, textPaint);
        } else {
            canvas.drawText(text, (float) canvas.getWidth() / 2, ovalRect.top / 2, textPaint);
        }
        if (face != null) {
            // The arc starts at 270 degrees (the top of the oval) and sweeps clockwise with the
            // value left by the previous draw; the switch below then updates the sweep for the
            // next frame. The clip is still active, so only the stroke outside the oval shows.
            canvas.drawArc(ovalRect, 270.0f, sweepAngle, false, arcPaint);
            switch (this.state) {
                case SMILE_DETECTED:
                    // A smiling probability of 0.5 gives 90 + 45 = 135 degrees; a missing
                    // probability counts as 0, giving 90.
                    sweepAngle = 90.0f + 90.0f * (face.getSmilingProbability() != null ? face.getSmilingProbability() : 0.f);
                    break;
                case EYE_CLOSE_INTERVAL:
                    sweepAngle = 180.0f;
                    break;
                case FACE_COMPLETED:
                    sweepAngle = 360.0f;
                    break;
                case FACE_RIGHT:
                    // A head Y angle of -20 gives 270 + 60 = 330, and any angle below -25 gives
                    // the full 360; a positive angle would shrink the arc, so it is clamped to
                    // 270.
                    sweepAngle = (270.0f - (face.getHeadEulerAngleY() < -25.0f ? -90.0f : face.getHeadEulerAngleY() * 3.0f));
                    if (sweepAngle < 270.0f) {
                        sweepAngle = 270.0f;
                        break;
                    }
                    break;
                case FACE_LEFT:
                    // A head Y angle of 20 gives 270 + 60 = 330, and any angle above 25 gives 360;
                    // negative angles are clamped up to 270.
                    sweepAngle = (270.0f + (face.getHeadEulerAngleY() > 25.0f ? 90.0f : face.getHeadEulerAngleY() * 3.0f));
                    if (sweepAngle < 270.0f) {
                        sweepAngle = 270.0f;
                        break;
                    }
                    break;
                case FACE_UP:
                    // The same mapping as FACE_LEFT, using the head X angle: 10 degrees gives 300,
                    // and anything above 25 gives 360.
                    sweepAngle = (270.0f + (face.getHeadEulerAngleX() > 25.0f ? 90.0f : face.getHeadEulerAngleX() * 3.0f));
                    if (sweepAngle < 270.0f) {
                        sweepAngle = 270.0f;
                        break;
                    }
                    break;
                case EYE_CLOSE:
                case EYE_OPEN_INTERVAL:
                    sweepAngle = 270.0f;
                    break;
                default:
                    break;
            }
        } else {
            canvas.drawArc(ovalRect, 270.0f, 0.0f, false, arcPaint);
        }
    }
}
