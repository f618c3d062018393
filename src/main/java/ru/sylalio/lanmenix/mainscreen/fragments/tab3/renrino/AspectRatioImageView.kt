/*
 * Image view that sets its height from a width:height ratio, 16:9 unless XML attributes give other
 * values. It can also replace its measured width with a fraction of the device screen width.
 * Attributes are read once during construction. onMeasure then lets the base class measure and
 * overrides both dimensions with the computed values.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.renrino

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import res.AspectRatioImageViewAttrs
import timber.log.Timber
import widget.BaseImageView

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseImageView(context, attrs, defStyleAttr) {

    private var ratioWidth = 16
    private var ratioHeight = 9
    // fraction of the screen width; a non-positive value keeps the measured width
    private var widthFraction = -1f

    init {
        if (attrs != null) {
            context.readAttributes(attrs)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Example: a widthFraction of 0.5 on a 1080 px wide screen gives 540 px, regardless of the
        // width spec the parent passed in.
        val finalWidth = if (widthFraction > 0f) widthFraction.screenWidthFractionToPx else measuredWidth

        // The multiplication runs before the integer division: 540 px at 16:9 gives 9*540/16 = 303
        // px, with 303.75 truncated. ratioWidth must be non-zero, or this division throws.
        val finalHeight = ratioHeight * finalWidth / ratioWidth

        setMeasuredDimension(finalWidth, finalHeight)
    }

    private fun Context.readAttributes(attrs: AttributeSet?) {
        val obtainStyledAttributes = obtainStyledAttributes(attrs, AspectRatioImageViewAttrs.STYLEABLE)

        // Any exception while reading attributes is logged, and the defaults, or the values
        // already read, stay in place. recycle runs in every case.
        try {
            obtainStyledAttributes.run {
                ratioWidth = getInt(AspectRatioImageViewAttrs.RATIO_WIDTH, 16)
                ratioHeight = getInt(AspectRatioImageViewAttrs.RATIO_HEIGHT, 9)
                widthFraction = getFloat(AspectRatioImageViewAttrs.WIDTH_FRACTION, -1f)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    /**
     * Measures against the system display metrics, that is the whole screen width, not the
     * parent's width.
     */
    private val Float.screenWidthFractionToPx : Int get() = (Resources.getSystem().displayMetrics.widthPixels * this).toInt()

    companion object
}
