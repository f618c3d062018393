package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.tan
import app.resources2.ResourceIds
import app.ui.DimensionUtils

/**
 * Draws a diagonal line across the text at strikeAngle degrees, lower-left to upper-right.
 */
class LanmenixStrikeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    companion object

    private val strikePaint = Paint()
    private var strikeAngle = 10
    private var textBounds = Rect()
    private var strikeBounds = RectF()

    init {
        with(
            context.obtainStyledAttributes(
                attributeSet,
                ResourceIds.strikeTextView
            )
        ) {
            try {
                strikePaint.apply {
                    isAntiAlias = true
                    strokeWidth = getDimension(
                        ResourceIds.strikeTextViewStrokeWidth,
                        DimensionUtils.dpToPxFloat(1.5f)
                    )
                }

                setStrikeAngle(getInt(ResourceIds.strikeTextViewAngle, 10))

                // Defaults to the text paint colour when no colour attribute is given.
                strikePaint.color =
                    getColor(
                        ResourceIds.strikeTextViewColor,
                        paint.color
                    )
            } finally {
                recycle()
            }
        }
    }

    fun getStrikeAngle(): Int {
        return strikeAngle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bounds are relative to the baseline, so adding baseline moves them into view
        // coordinates.
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        strikeBounds = RectF(textBounds)

        strikeBounds.run {
            top = baseline + strikeBounds.top
            bottom = baseline + strikeBounds.bottom
        }

        val gravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
        // Only the horizontal part of the absolute gravity is used; any other value keeps the raw
        // text bounds.
        val (alignedStart, alignedEnd) = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> {
                Pair(
                    paddingStart + strikeBounds.left,
                    paddingStart + paint.measureText(text.toString())
                )
            }

            Gravity.CENTER_HORIZONTAL -> {
                val width = measuredWidth
                val center = (width + paddingLeft - paddingRight) / 2f
                Pair(
                    center - strikeBounds.width() / 2f,
                    center + strikeBounds.width() / 2f
                )
            }

            Gravity.RIGHT -> {
                Pair(
                    width - paddingEnd - strikeBounds.width(),
                    width - paddingEnd.toFloat()
                )
            }

            else -> Pair(strikeBounds.left, strikeBounds.right)
        }

        strikeBounds.left = alignedStart
        strikeBounds.right = alignedEnd

        // Half the width times tan(angle) gives the rise on each side; with width 100 px and 10
        // degrees, offset is about 8.8 px, so the line spans about 17.6 px vertically. Angles near
        // 90 make tan very large.
        val verticalOffset =
            (strikeBounds.width() / 2) * tan(Math.PI * strikeAngle / 180).toFloat()
        val centerY = strikeBounds.centerY()
        strikeBounds.run {
            top = centerY - verticalOffset
            bottom = centerY + verticalOffset
        }

        canvas.drawLine(
            strikeBounds.left, strikeBounds.bottom,
            strikeBounds.right, strikeBounds.top,
            strikePaint
        )
    }

    /**
     * Invalidates so the next draw uses the new angle.
     */
    fun setStrikeAngle(value: Int) {
        strikeAngle = value
        invalidate()
    }
}
