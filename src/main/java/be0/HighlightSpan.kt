package be0

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text as it is and a dotted line under it: dots of width x height px in color, with a
 * gap of one dot between them, offset px below the baseline.
 */
class HighlightSpan(
    private val color: Int,
    private val height: Int,
    private val width: Int,
    private val offset: Int,
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let {
            paint.getFontMetricsInt(it)
            it.descent = maxOf(it.descent, offset + height)
            it.bottom = maxOf(it.bottom, it.descent)
        }
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        val textColor = paint.color
        paint.color = color
        val lineEnd = x + paint.measureText(text, start, end)
        val dotTop = (y + offset).toFloat()
        var dotStart = x
        while (dotStart < lineEnd) {
            canvas.drawRect(dotStart, dotTop, minOf(dotStart + width, lineEnd), dotTop + height, paint)
            dotStart += width * 2
        }
        paint.color = textColor
    }
}
