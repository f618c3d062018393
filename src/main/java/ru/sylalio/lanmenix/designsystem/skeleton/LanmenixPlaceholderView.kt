/*
 * Draws a solid rounded rectangle over the whole view, in a colour and corner radius taken from
 * attributes or set later. Setting either property redraws the view, and a new color also rebuilds
 * the Paint that onDraw uses.
 */
package ru.sylalio.lanmenix.designsystem.skeleton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.DimensionUtils
import uiextensions.getColorCompat

class LanmenixPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var color: Int = context.getColorCompat(ColorRes.placeholderColor)
        set(value) {
            field = value
            fillPaint = createPaint(value)
            invalidate()
        }

    var borderRadius: Int = DimensionUtils.dpToPx(8f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Empty until onSizeChanged runs, so nothing is drawn before the first layout.
     */
    private var bounds: RectF = RectF(0f, 0f, 0f, 0f)

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceIds.lanmenixPlaceholderView)

            color = a.getColor(ResourceIds.lanmenixPlaceholderViewColor, color)
            borderRadius = a.getDimensionPixelSize(ResourceIds.lanmenixPlaceholderViewBorderRadius, borderRadius)
            a.recycle()
        }
    }

    /**
     * Declared after init, so this initializer runs after the attributes are applied and builds
     * the paint from the final color. It replaces the paint the color setter made during init.
     */
    private var fillPaint: Paint = createPaint(color)
    private fun createPaint(targetColor: Int) = Paint().also {
        it.color = targetColor
        it.style = Paint.Style.FILL
        it.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One radius serves both axes: a 100×40 px view with radius 16 gets 16 px quarter circles
        // at each corner.
        canvas.drawRoundRect(bounds, borderRadius.toFloat(), borderRadius.toFloat(), fillPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        bounds = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
    }
}
