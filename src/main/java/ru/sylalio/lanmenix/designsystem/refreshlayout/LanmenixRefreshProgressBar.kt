/*
 * An indeterminate progress bar that draws a looping animated vector drawable and sizes itself to
 * 36dp unless it is given exact dimensions. The drawable resource is read from an attribute
 * resolved against the RefreshProgressBar theme, with refresh_circles as the fallback. The loop
 * works through the end callback, which posts a restart that checks indicatorRunning. Both
 * setLoading and window focus changes (when immediate is true) write that flag, so whichever of
 * them changed it last decides whether the loop continues.
 */
package ru.sylalio.lanmenix.designsystem.refreshlayout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.resources2.R

class LanmenixRefreshProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private var loading = false

    /**
     * This value is replaced in init by a drawable created from the themed context.
     */
    private var indicatorDrawable: AnimatedVectorDrawableCompat? =
        AnimatedVectorDrawableCompat.create(context, R.drawable.refresh_circles)
    /**
     * When true, gaining or losing window focus starts or stops the indicator.
     */
    private var immediate = true

    // Cleared when this view stops the indicator, so the end callback doesn't loop it again.
    private var indicatorRunning = true

    init {
        val themedContext = ContextThemeWrapper(context, R.style.RefreshProgressBar)
        val array = themedContext.obtainStyledAttributes(attrs, R.styleable.LanmenixRefreshProgressBar)
        try {
            // create may return null, so every later use of the drawable goes through a null-safe
            // call.
            indicatorDrawable = AnimatedVectorDrawableCompat.create(
                themedContext,
                array.getResourceId(
                    R.styleable.LanmenixRefreshProgressBar_indicator_drawable,
                    R.drawable.refresh_circles
                )
            )
        } finally {
            array.recycle()
        }

        isIndeterminate = true
        setupIndicator()
    }

    private fun measureDimension(measureSpec: Int): Int =
        when (View.MeasureSpec.getMode(measureSpec)) {
            // Any other mode (AT_MOST or UNSPECIFIED) gives 36dp; at a density of 2.0 that is
            // 72px.
            View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(measureSpec)
            else -> TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                resources.displayMetrics
            ).toInt()
        }

    private fun setupIndicator() {
        indicatorDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            // Posting defers the restart until after the callback returns, and indicatorRunning is
            // read only when the posted block runs, so a stop in between prevents the restart.
            private inline fun LanmenixRefreshProgressBar.postRestartIndicator() = post {
                if (indicatorRunning) indicatorDrawable?.start()
            }

            // Restart the animation so the indicator loops
            override fun onAnimationEnd(drawable: Drawable?) {
                postRestartIndicator()
            }
        })

        indeterminateDrawable = indicatorDrawable
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call measures the drawable state, then its result is overwritten by the sizes
        // computed below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(
            measureDimension(widthMeasureSpec),
            measureDimension(heightMeasureSpec)
        )
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // With immediate false, focus is ignored and only setLoading starts or stops the
        // indicator.
        if (immediate) {
            indicatorRunning = hasWindowFocus
            if (hasWindowFocus) {
                indicatorDrawable?.start()
            } else {
                indicatorDrawable?.stop()
            }
        }
    }

    fun setImmediately(immediately: Boolean) {
        this.immediate = immediately
    }

    fun setLoading(value: Boolean) {
        // loading starts false, so a first setLoading(false) changes nothing, even if focus has
        // already started the indicator.
        if (loading != value) {
            loading = value
            indicatorRunning = loading
            if (loading) {
                indicatorDrawable?.start()
            } else {
                indicatorDrawable?.stop()
            }
        }
    }

    companion object
}
