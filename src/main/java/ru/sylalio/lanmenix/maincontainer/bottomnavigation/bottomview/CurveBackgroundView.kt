/*
 * Paints the fill behind the bottom navigation. It draws a rectangle in one colour, with rounded
 * top corners while the shadow is shown and square corners otherwise. onMeasure stores the size
 * that drawCurve uses, and setShadowShown switches the shape and asks for a redraw.
 */
package ru.sylalio.lanmenix.maincontainer.bottomnavigation.bottomview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.ui.DimensionUtils

class CurveBackgroundView(context: Context) : View(context) {

    /**
     * Taken from the measure specs in onMeasure and read on every draw.
     */
    private var width = 0f
    private var height = 0f
    private lateinit var mainPaint: Paint

    private var shadowShown = true

    /**
     * The setter pushes the value into mainPaint, so it only works once initPaint has created the
     * paint in init.
     */
    var color: Int = 0
        set(value) {
            field = value; mainPaint.color = value
        }

    init {
        initPaint()
    }

    /**
     * Draws the background: a rounded rectangle while the shadow is shown, a plain rectangle otherwise.
     * The rectangle extends below the view so that its bottom corners stay hidden.
     */
    private fun drawCurve(canvas: Canvas) {
        // The radius is converted from 30 dp, but the 90 added to the height below is in raw
        // pixels.
        val radius = DimensionUtils.dpToPxFloat(30f)
        if (shadowShown) {
            val shadowPath = RectF(
                0f,
                0f,
                width,
                height + 90f
            )
            canvas.drawRoundRect(shadowPath, radius, radius, mainPaint)
        } else {
            val curvePath = RectF(
                0f,
                0f,
                width,
                height + 90f
            )
            canvas.drawRect(curvePath, mainPaint)
        }
    }

    /**
     * Parameter initialization setting
     */
    private fun initPaint() {
        // Clears the will-not-draw flag so that onDraw runs for this view.
        setWillNotDraw(false)
        mainPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(mainPaint) {
            strokeWidth = 0f
            isAntiAlias = true
            style = Paint.Style.FILL
            color = this@CurveBackgroundView.color
        }

        color = color
    }

    /**
     * Only the shape changes here; the owner handles elevation.
     */
    fun setShadowShown(isShow: Boolean) {
        shadowShown = isShow
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCurve(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stores the spec sizes as given, whatever the spec mode, rather than the final measured
        // size.
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    }
}
