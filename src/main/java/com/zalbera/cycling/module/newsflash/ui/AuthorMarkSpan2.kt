/*
 * Replaces the spanned characters with a red rounded badge that redraws them in white at three
 * quarters of the text size. draw fills exactly the width that getSize reserves, so the two must
 * change together.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 作者标识：把所覆盖的文字（"作者"）画成缩小的白字圆角色块，前后各留一点间距
 */
class AuthorMarkSpan2 : ReplacementSpan() {
    private val bgColor = Color.parseColor("#E84D3D")

    /**
     * With textSize 40 the text is measured at 30. If that gives 24, the result is 24 + 40 × (0.4
     * + 0.3) = 52: a margin of 6 and padding of 8 on each side, truncated to Int. fm is left
     * untouched, so the line height does not change.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val size = paint.textSize
        paint.textSize = size * SCALE
        val width = paint.measureText(text, start, end)
        paint.textSize = size
        return (width + size * (PADDING * 2 + MARGIN * 2)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val size = paint.textSize
        // Size and colour are saved because the Paint is shared with the surrounding text; both
        // are restored at the end.
        val color = paint.color
        val left = x + size * MARGIN
        paint.textSize = size * SCALE
        val width = paint.measureText(text, start, end)
        val padding = size * PADDING
        // The badge is centred on the line's text height.
        val fm = paint.fontMetrics
        val rect = RectF(left, y + fm.ascent - padding / 2, left + width + padding * 2, y + fm.descent + padding / 2)
        paint.color = bgColor
        canvas.drawRoundRect(rect, padding, padding, paint)
        paint.color = Color.WHITE
        canvas.drawText(text, start, end, left + padding, y.toFloat(), paint)
        paint.textSize = size
        paint.color = color
    }

    private companion object {
        const val SCALE = 0.75f
        const val PADDING = 0.2f
        const val MARGIN = 0.15f
    }
}
