/*
 * Draws the ID-card-back scanning frame over a camera preview: a frame bitmap chosen by
 * verification state, a translucent shade outside a rounded window, and a bottom banner holding
 * the status message. The geometry comes from the ScreenMetrics offsets and crop width. The draw
 * order matters: the bitmap is drawn before the clip, so it is not shaded.
 */
package com.torletor.idverify.iddetector

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.valrevia.enverify.R
import com.torletor.idverify.GraphicOverlay
import com.torletor.idverify.models.IDVerifyState
import com.torletor.idverify.utils.ScreenMetrics

class IdCardBackOverlay(val overlay: GraphicOverlay, val detectState: IDVerifyState, val stateMsg: String) : GraphicOverlay.GraphicOverlayBase(overlay) {

    override fun draw(canvas: Canvas) {
        val path = Path()
        val rectColor =
                when (detectState) {
                    // Only CARD_BACK_DETECT gets the green frame; every other state falls back to
                    // the red one.
                    IDVerifyState.CARD_BACK_DETECT -> R.drawable.idcard_back_green
                    else -> R.drawable.idcard_default_red
                }

        // Reader color with its "ff" alpha replaced by the configured alpha
        val readerBgColor = try {
            // replaceFirst swaps the first "ff" anywhere in the string, so "#ff112233" with alpha
            // 64 becomes "#40112233".
            Color.parseColor(
                context.resources.getString(R.color.idvReaderColor).replaceFirst(Regex("ff"), String.format("%02X", context.resources.getInteger(R.integer.idvReaderAlpha)))
            )
        } catch (e:Exception) {
            // Used if the resource lookup or the parse throws.
            Color.parseColor("#40000000")
        }

        val paint = Paint()
        val textPaint = Paint()
        textPaint.color = ContextCompat.getColor(context, R.color.idvTabFontColor)
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.idvTabFontSize).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        paint.color = ContextCompat.getColor(context, R.color.idvTabColor)
        paint.style = Paint.Style.FILL
        paint.alpha = context.resources.getInteger(R.integer.idvTabAlpha)

        val gap = 0
        // The rounded window extends TopOffset beyond the image band on each side: left offset
        // 300, top offset 20 and crop width 600 give 280–920 here, against 300–900 for imageRect.
        val roundedRect = RectF((gap).toFloat(), (ScreenMetrics.getLeftOffset() - ScreenMetrics.getTopOffset() + gap).toFloat(), (overlay.right - (gap)).toFloat(), (ScreenMetrics.getLeftOffset() + ScreenMetrics.getCropWidth() + ScreenMetrics.getTopOffset() - gap).toFloat())
        val imageRect = RectF((gap).toFloat(), (ScreenMetrics.getLeftOffset() + gap).toFloat(), (overlay.right - (gap)).toFloat(), (ScreenMetrics.getLeftOffset() + ScreenMetrics.getCropWidth() - gap).toFloat())

        val bitmap = BitmapFactory.decodeResource(context.resources, rectColor)
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height) // Define the source rectangle
        canvas.drawBitmap(bitmap, srcRect, imageRect, null)

        path.reset()
        path.addRoundRect(roundedRect, 25f, 25f, Path.Direction.CW)
        // The inverse fill turns the clip into everything outside the rounded window, so drawColor
        // shades only around it.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.clipPath(path)
        canvas.drawColor(readerBgColor)

        // This 150-pixel banner comes after the clip, so any part inside the window is not drawn.
        canvas.drawRect(0f, (canvas.height-150).toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)
        // The text baseline sits 50 pixels above the bottom, centred horizontally by Align.CENTER.
        canvas.drawText(stateMsg, canvas.width/2.toFloat(), (canvas.height-50).toFloat(), textPaint)

    }
}
