/*
 * Converts between dp, sp and pixels with the system display metrics, gives the whole screen as a
 * Rect, and changes chosen margins of a view. Each conversion reads the metrics object fetched
 * once, when the object is first used.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

object DimensionUtils {
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Rounds to the nearest pixel. With density 2.625, 10 dp is 26.25 and becomes 26.
     */
    fun Number.dpToPx() = (this.toFloat() * displayMetrics.density).roundToInt()

    /** The same as the Number extensions, for callers that write DimensionUtils.dpToPx(value). */
    @JvmName("dpToPxOf")
    fun dpToPx(value: Number): Int = value.dpToPx()

    @JvmName("dpToPxFloatOf")
    fun dpToPxFloat(value: Number): Float = value.dpToPxFloat()

    @JvmName("spToPxOf")
    fun spToPx(value: Number): Int = value.spToPx()

    fun Number.dpToPxFloat() = this.toFloat() * displayMetrics.density

    fun Number.spToPx() = (this.toFloat() * displayMetrics.scaledDensity).roundToInt()

    fun Number.pxToDp() = this.toFloat() / displayMetrics.density

    fun getScreenRect(): Rect {
        return Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * The view must already have MarginLayoutParams, or the cast fails.
     */
    fun View.setViewMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
        end: Int? = null,
        start: Int? = null
    ) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).let {
            // A null argument keeps the margin already set. For example, top = 8 with all others
            // null changes only the top margin.
            it.setMargins(
                left ?: it.leftMargin,
                top ?: it.topMargin,
                right ?: it.rightMargin,
                bottom ?: it.bottomMargin
            )
            it.marginEnd = end ?: it.marginEnd
            it.marginStart = start ?: it.marginStart
            // Setting the params back makes the view lay itself out again with the new margins.
            layoutParams = it
        }
    }

}
