/*
 * Draws a row of three filled dots centred in the view, with one dot in the active colour and the
 * rest in the inactive colour. setColorIndex stores which dot is active and calls invalidate,
 * which leads to a new onDraw. Dot size, spacing and count are fixed fields, not XML attributes.
 */
package ru.sylalio.lanmenix.tellera.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resources2.ColorRes

/**
 * View pager dot view
 */
class CustomViewPagerDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val dotRadius = 10f
    private val dotSpacing = 70f
    private var currentIndex = 0
    private val dotCount = 3

    // Измерения элемента
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired size is only the minimum size plus padding. resolveSize then uses an exact
        // spec as given and caps the value at an AT_MOST limit.
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        val width = resolveSize(desiredWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    // Отрисовка элемента
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // This is the x of the first dot centre. For width 300: (300 - 2 * 70) / 2 = 80, so the
        // centres fall at 80, 150 and 220.
        var startX = (width - (dotCount - 1) * dotSpacing) / 2
        val centerY = height / 2f

        paint.style = Paint.Style.FILL

        // Установка цветов для активной и неактивной точки
        val activeDotColor = ContextCompat.getColor(context, ColorRes.activeDot)
        // Both colours are looked up again on every draw.
        val inactiveDotColor = ContextCompat.getColor(context, ColorRes.inactiveDot)

        // Отрисовка каждой точки
        for (i in 0 until dotCount) {
            paint.color = if (i == currentIndex) activeDotColor else inactiveDotColor
            canvas.drawCircle(startX, centerY, dotRadius, paint)
            startX += dotSpacing
        }
    }

    // Установка индекса активной точки
    fun setColorIndex(index: Int) {
        // No range check is made. An index outside 0..2 draws every dot in the inactive colour.
        currentIndex = index
        invalidate() // Перерисовка View
    }
}
