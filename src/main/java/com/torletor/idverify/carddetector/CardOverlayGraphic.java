/*
 * Draws the camera-screen overlay used while scanning a card. The constructor picks a card outline
 * drawing from the verification state and mode, decodes it once, and sizes the frame rectangles
 * from ScreenLayout and the overlay's right edge. Each draw call does one of two things. Normally
 * it paints the card image, dims everything outside a rounded frame and writes the message on a
 * bottom banner. In debug mode it instead paints the detection boxes and confidences held by the
 * CustomerCard singleton. The three static paints are shared by every instance and reconfigured by
 * each constructor, so the most recently built instance sets their colors and sizes.
 */
package com.torletor.idverify.carddetector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.valrevia.enverify.R;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.models.CustomerCard;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.ScreenLayout;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class CardOverlayGraphic extends GraphicOverlay.GraphicOverlayBase {

    /**
     * Created once in the static block and shared by all instances; each constructor resets its
     * color, size, alignment and typeface. Centered alignment is what lets draw pass the
     * horizontal midpoint as the text x.
     */
    public static final Paint textPaint;
    public static final Paint debugTextPaint;
    public static final Paint debugBoxPaint;
    /**
     * Reused on every draw and reset before use, so no path is allocated per frame.
     */
    public final Path clipPath = new Path();
    /**
     * Spans the full overlay width and extends the frame by the frame padding above and below; the
     * dimming in draw is clipped to everything outside this rectangle.
     */
    public final RectF roundRectBounds;
    /**
     * The frame area without padding, into which the whole card bitmap is scaled.
     */
    public final RectF bitmapDestRect;
    public final Rect bitmapSrcRect;
    public final Paint bannerPaint;
    /**
     * ARGB color filled outside the rounded frame, built in the constructor from a color resource
     * whose alpha is replaced.
     */
    public int overlayColor;
    public GraphicOverlay overlay;
    public String message;
    public Bitmap cardBitmap;
    public Integer imageResId;
    /**
     * Overwritten for each detection while debug drawing, so after a draw it holds the last box
     * drawn.
     */
    public RectF detectionRect;
    public int detectionIndex = 0;
    public int detectionCount = 0;

    public CardOverlayGraphic(GraphicOverlay paramGraphicOverlay2, IDVerifyState paramIDVerifyState, String paramString, VSession.VerificationType paramCardDetectMode, int idx, int sources) {
        super(paramGraphicOverlay2);
        this.overlay = paramGraphicOverlay2;
        this.detectionIndex = idx;
        this.detectionCount = sources;

        textPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.idvTabFontColor));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(this.getContext().getResources().getDimensionPixelSize(R.dimen.idvTabFontSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String font = this.getContext().getResources().getString(R.string.idvTabFont);
        // Unless the font name equals the literal compared here, a typeface is loaded from the
        // assets path fonts/<name>.
        if (!Objects.equals(font, "ß")) {
            String path = "fonts/" + font;
            try {
                Typeface face = Typeface.createFromAsset(this.getContext().getAssets(), path);
                textPaint.setTypeface(face);
            } catch (Exception e) {
                // keep the default typeface
            }
        }

        debugTextPaint.setColor(Color.BLUE);
        debugTextPaint.setTextSize(this.getContext().getResources().getDimensionPixelSize(R.dimen.idvTabFontSize));
        debugTextPaint.setTextAlign(Paint.Align.CENTER);

        debugBoxPaint.setColor(Color.GREEN);
        debugBoxPaint.setStyle(Paint.Style.STROKE);
        debugBoxPaint.setStrokeWidth(6);

        bannerPaint = new Paint();
        bannerPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.idvTabColor));

        bannerPaint.setStyle(Paint.Style.FILL);
        // Calling setAlpha after setColor replaces the resource color's alpha with the integer
        // resource; Paint alpha runs from 0 to 255.
        bannerPaint.setAlpha(this.getContext().getResources().getInteger(R.integer.idvTabAlpha));

        try {
            // The color resource is read as a string, and its first "ff" is replaced by the alpha
            // resource as two uppercase hex digits; for example, "#ff112233" with alpha 64 becomes
            // "#40112233". A string with no "ff" is parsed unchanged, and any exception while
            // reading or parsing falls back to the fixed translucent black below.
            String color = this.getContext().getResources().getString(R.color.idvReaderColor);
            String realAlpha = String.format("%02X", this.getContext().getResources().getInteger(R.integer.idvReaderAlpha));
            color = color.replaceFirst("ff", realAlpha);
            overlayColor = Color.parseColor(color);

        } catch (Exception e) {
            overlayColor = Color.parseColor("#40000000");
        }
        this.message = paramString;

        // Chooses the outline drawing. Detection states and FRONT/BACK get a green front or back
        // card, depending on whether the mode is DETECT_FRONT, and CARD_WAITSPEAK gets the red
        // variant of the same choice. ID_FAKE_HOLO_CHECK always gets the green front, and every
        // other state gets the red default card.
        switch (paramIDVerifyState) {
            case CARD_FRONT_DETECT:
            case CARD_HOLO_DETECT:
            case CARD_BACK_DETECT:
            case FRONT:
            case BACK:
                if (paramCardDetectMode == VSession.VerificationType.DETECT_FRONT) {
                    this.imageResId = R.drawable.idcard_front_green;
                } else {
                    this.imageResId = R.drawable.idcard_back_green;
                }
                break;
            case CARD_WAITSPEAK:

                if (paramCardDetectMode == VSession.VerificationType.DETECT_FRONT) {
                    this.imageResId = R.drawable.idcard_front_red;
                } else {
                    this.imageResId = R.drawable.idcard_back_red;
                }
                break;
            case ID_FAKE_HOLO_CHECK:
                this.imageResId = R.drawable.idcard_front_green;
                break;
            default:
                this.imageResId = R.drawable.idcard_default_red;
                break;
        }

        // The overlay's right edge is read here, so the rectangle widths are fixed at construction
        // and a later resize does not change them.
        roundRectBounds = new RectF(0.0f, ScreenLayout.getFrameTop() - ScreenLayout.getFramePadding() + (float) 0, paramGraphicOverlay2.getRight() - 0, ScreenLayout.getFrameTop() + ScreenLayout.getFrameHeight() + ScreenLayout.getFramePadding() - (float) 0);
        bitmapDestRect = new RectF(0.0f, ScreenLayout.getFrameTop() + 0.0f, paramGraphicOverlay2.getRight() - 0, ScreenLayout.getFrameTop() + ScreenLayout.getFrameHeight() - 0.0f);

        // Decoded once and reused on every draw; the source rectangle below covers the whole
        // bitmap, so drawBitmap scales all of it into bitmapDestRect.
        cardBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), imageResId);

        int bitmapWidth = cardBitmap.getWidth();
        int bitmapHeight = cardBitmap.getHeight();
        bitmapSrcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

    }

    @Override
    public final void draw(Canvas paramCanvas) {

        // Debug mode replaces the normal overlay entirely: no card image, dimming, banner or
        // message is drawn.
        if (VSession.getInstance().isDebugMode()) {

            // Detection index and count are drawn at y 100, centered 150 and 50 pixels from the
            // right edge.
            paramCanvas.drawText(String.valueOf(detectionIndex), paramCanvas.getWidth() - 150, 100, debugTextPaint);
            paramCanvas.drawText(String.valueOf(detectionCount), paramCanvas.getWidth() - 50, 100, debugTextPaint);

            if (VSession.getInstance().isDebugMode()) {
                for (Map.Entry<String, RectF> rect : CustomerCard.getInstance().detectionList.entrySet()) {
                    RectF rectScale = rect.getValue();
                    Float confScale = CustomerCard.getInstance().curConfidenceList.get(rect.getKey());

                    // Box coordinates from detectionList are multiplied by 720 and then mapped to
                    // view space by translateX and translateY; for example, a left of 0.25 becomes
                    // 180 before translation.
                    float rectleft = rectScale.left * 720;
                    float recttop = rectScale.top * 720;
                    float rectright = rectScale.right * 720;
                    float rectbottom = rectScale.bottom * 720;

                    float iWidth = overlay.getWidth();
                    float ixWidth = overlay.getImageWidth();
                    // Ratio of overlay width to image width, e.g. 1080 / 720 = 1.5.
                    float scaleFactor = iWidth / ixWidth;

                    float newiWidth = 0;
                    float newiHeight;
                    float yScale = 0;

                    // translateX(0) == 0 means there is no horizontal offset, so the vertical
                    // offset centers a 720 * scaleFactor tall image in the overlay, minus
                    // translateY(0); for example, height 2000 with scaleFactor 1.5 gives (2000 -
                    // 1080) / 2 = 460 before that subtraction. If translateY(0) is 0 instead, the
                    // image height is reduced by twice the horizontal offset. If neither is 0,
                    // yScale stays 0.
                    if (translateX(newiWidth) == newiWidth) {

                        newiHeight = overlay.getHeight();
                        float newixHeight = 720 * scaleFactor;

                        yScale = (newiHeight - newixHeight) / 2;
                        yScale -= translateY(0);
                    } else if (translateY(newiWidth) == newiWidth) {
                        newiHeight = overlay.getHeight();
                        float newixHeight = (720 * scaleFactor) - (translateX(newiWidth) * 2);
                        yScale = (newiHeight - newixHeight) / 2;
                    }

                    detectionRect = new RectF(translateX(rectleft), translateY(recttop) + yScale, translateX(rectright), translateY(rectbottom) + yScale);
                    // Locale.US keeps a dot as the decimal separator; a key absent from
                    // curConfidenceList yields null, which the formatter prints as "null".
                    String detectString = String.format(Locale.US, "%.02f", confScale);
                    // The confidence is centered horizontally in the box, with its baseline one
                    // text size below the box's vertical center.
                    paramCanvas.drawText(detectString, detectionRect.left + detectionRect.width() / 2, detectionRect.top + detectionRect.height() / 2 + textPaint.getTextSize(), textPaint);
                    paramCanvas.drawRect(detectionRect, debugBoxPaint);
                }
            }
        } else {

            // The card image is drawn before the clip is set, so it is not dimmed.
            paramCanvas.drawBitmap(cardBitmap, bitmapSrcRect, bitmapDestRect, null);

            clipPath.reset();
            clipPath.addRoundRect(roundRectBounds, 25.0f, 25.0f, Path.Direction.CW);
            // INVERSE_EVEN_ODD makes the path cover everything outside the rounded rectangle. The
            // clip stays in effect for the rest of this call, so any part of the banner or message
            // inside the rounded frame is not drawn.
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            paramCanvas.clipPath(clipPath);
            paramCanvas.drawColor(overlayColor);

            // The banner is drawn before the text, as its background. It covers the bottom 150
            // pixels, including the text baseline 50 pixels above the bottom.
            paramCanvas.drawRect(0, paramCanvas.getHeight() - 150, paramCanvas.getWidth(), paramCanvas.getHeight(), bannerPaint);
            // The x is the canvas center because textPaint is center-aligned.
            paramCanvas.drawText(message, paramCanvas.getWidth() / 2.0f, paramCanvas.getHeight() - 50, textPaint);

        }
    }

    static {
        // The shared paints exist before any constructor runs, which is why constructors configure
        // them rather than create them.
        textPaint = new Paint();
        debugTextPaint = new Paint();
        debugBoxPaint = new Paint();

    }
}
