/*
 * Adapts an Android Drawable to a Compose Painter. The drawable's invalidation callback increments
 * a state counter that onDraw reads, so each invalidation, animation frames included, makes
 * Compose redraw. The same callback refreshes the intrinsic size and posts scheduled frames on a
 * main-thread Handler. The callback is attached and animation started when the painter is
 * remembered, and both are undone when it is forgotten or abandoned. Alpha, color filter and
 * layout direction are passed on to the drawable. Each draw either sets the drawable's bounds to
 * the draw size or, for AnimatedImageDrawable on API 28–30, scales the canvas instead.
 */
package app.ui.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * Отрисовываемая модель из [Drawable].
 *
 * @property drawable Исходный объект.
 * @property callback Обратный вызов, обрабатывающий `invalidateDrawable`.
 * @property invalidateCount Количество вызовов `invalidateDrawable`.
 * @property drawableIntrinsicSize Размер, который `drawable` стремится принять.
 */
class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    /**
     * The value itself is never used. A change to this state is what makes the next draw happen.
     */
    private var invalidateCount by mutableStateOf(0)
    /**
     * Held as snapshot state so that a size change reported during invalidation updates
     * intrinsicSize for any code that reads it.
     */
    private var drawableIntrinsicSize by mutableStateOf(drawable.intrinsicSizeOf())
    /**
     * Kept in a field because Drawable holds its callback through a weak reference. Being lazy,
     * the same instance is reattached on every remember.
     */
    private val callback: Drawable.Callback by lazy { createCallback(this) }

    init {
        // Initial bounds are set only when both intrinsic dimensions are non-negative. A drawable
        // reporting -1 keeps its bounds until onDraw sets them.
        if (drawable.intrinsicHeight in 0..Int.MAX_VALUE) {
            if (drawable.intrinsicWidth in 0..Int.MAX_VALUE) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                )
            }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to 0..255, so 0.5 becomes 127.5 and rounds to 128. coerceIn clamps values
        // outside that range. Returning true means the painter applies the alpha itself.
        drawable.setAlpha(alpha.times(255).roundToInt().coerceIn(0, 255))
        return true
    }

    override fun onRemembered() {
        drawable.callback = callback
        // The second argument asks the drawable to restart any animation it has.
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    /**
     * Forgetting performs the same teardown as abandoning.
     */
    override fun onForgotten() {
        onAbandoned()
    }

    /**
     * Stops any animation, hides the drawable and detaches the callback, so later invalidations no
     * longer touch this painter's state.
     */
    override fun onAbandoned() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * Returns what setLayoutDirection reports, which is whether the drawable changed.
     */
    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            },
        )
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    override fun DrawScope.onDraw() {
        // На API 28–30 AnimatedImageDrawable масштабируется через холст, а не через границы
        fun shouldScaleForPrePOnAnimatedImageDrawable(): Boolean {
            return Build.VERSION.SDK_INT in (28..30) && drawable is AnimatedImageDrawable
        }

        drawContext.canvas.let { canvas ->
            // Чтение счётчика подписывает отрисовку на инвалидацию drawable
            invalidateCount
            try {
                canvas.save()
                // Scaling example: a 100×50 intrinsic size drawn at 200×100 scales the canvas by 2
                // on each axis, while the bounds keep their values from init. Otherwise the bounds
                // follow the draw size rounded, so a width of 99.6 becomes 100.
                when (shouldScaleForPrePOnAnimatedImageDrawable()) {
                    true -> size.width / intrinsicSize.width to size.height / intrinsicSize.height
                    else -> null
                }?.let { (scaleWidth, scaleHeight) ->
                    canvas.scale(scaleWidth, scaleHeight)
                } ?: drawable.setBounds(
                    0,
                    0,
                    size.width.roundToInt(),
                    size.height.roundToInt(),
                )
                drawable.draw(canvas.nativeCanvas)
            } finally {
                // Pairs with save(), so the scale does not carry over into later drawing, even if
                // draw throws.
                canvas.restore()
            }
        }
    }

    private fun createCallback(painter: DrawablePainter): Drawable.Callback {
        return DrawableCallback(painter)
    }

    /**
     * Not an inner class; it reaches the painter's state only through the reference passed in.
     */
    private class DrawableCallback(
        private val painter: DrawablePainter,
    ) : Drawable.Callback {

        /**
         * Increments the counter so Compose redraws, and re-reads the size for drawables whose
         * intrinsic size changes between frames.
         */
        override fun invalidateDrawable(d: Drawable) {
            painter.invalidateCount = painter.invalidateCount + 1
            painter.drawableIntrinsicSize = painter.drawable.intrinsicSizeOf()
        }

        /**
         * The time is on the uptimeMillis clock that postAtTime expects. Frames run on the main
         * looper.
         */
        override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
            handler().postAtTime(what, time)
        }

        override fun unscheduleDrawable(d: Drawable, what: Runnable) {
            handler().removeCallbacks(what)
        }
    }
}

/**
 * Created on first use, bound to the main looper, and shared by every painter in this file.
 */
private val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

/** The main-thread handler that runs the drawable's scheduled frames. */
private fun handler(): Handler = mainHandler

/** The drawable's own size, or Unspecified when it has none (a negative intrinsic width or height). */
private fun Drawable.intrinsicSizeOf(): Size =
    if (intrinsicWidth >= 0 && intrinsicHeight >= 0) Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat()) else Size.Unspecified
