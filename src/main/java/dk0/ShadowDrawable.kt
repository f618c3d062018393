/*
 * Draws a blurred rounded-rectangle shadow inside a rectangle that updateBounds derives from the
 * child's frame and clips to the container. Each setter stores its value and invalidates, so the
 * next draw uses it. draw paints with a shadow layer whose blur and downward offset grow with the
 * corner radius.
 */
package dk0

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** Background of ShadowContainer: a blurred rounded shadow drawn under the bounds of the container's first child. */
class ShadowDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val shadowRect = RectF()
    private var shadowColor = Color.argb(0x66, 0, 0, 0)
    private var cornerRadius = 0f
    private var matchChildHeight = false

    fun setShadowColor(color: Int) {
        shadowColor = color
        invalidateSelf()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidateSelf()
    }

    fun setMatchChildHeight(match: Boolean) {
        matchChildHeight = match
        invalidateSelf()
    }

    /** [childBounds]: the child's frame in the container; the shadow stays inside [containerHeight] x [containerWidth]. */
    fun updateBounds(childBounds: Rect, containerHeight: Int, containerWidth: Int) {
        // Without matchChildHeight the bottom reaches at least the container height minus the
        // child's top. For example, child top 20, bottom 100 and container 300 give 280, which is
        // then clipped to 300.
        val bottom = if (matchChildHeight) childBounds.bottom else maxOf(childBounds.bottom, containerHeight - childBounds.top)
        shadowRect.set(
            childBounds.left.toFloat(),
            childBounds.top.toFloat(),
            minOf(childBounds.right, containerWidth).toFloat(),
            minOf(bottom, containerHeight).toFloat()
        )
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn until updateBounds has given a non-empty rectangle.
        if (shadowRect.isEmpty) return
        // Blur is never under 8px: radius 16 gives blur 16 and a downward offset of 8.
        val blur = maxOf(cornerRadius, 8f)
        paint.color = shadowColor
        paint.setShadowLayer(blur, 0f, blur / 2, shadowColor)
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
