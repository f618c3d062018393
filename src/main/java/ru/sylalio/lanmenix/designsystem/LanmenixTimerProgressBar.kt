package ru.sylalio.lanmenix.designsystem

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

/**
 * A horizontal bar that empties as a deadline comes closer: full at the start of duration ms,
 * empty at endTime (epoch ms).
 */
class LanmenixTimerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal,
) : ProgressBar(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    fun start(endTime: Long, duration: Long) {
        animator?.cancel()
        val left = (endTime - System.currentTimeMillis()).coerceIn(0L, duration)
        isIndeterminate = false
        max = duration.toInt()
        progress = left.toInt()
        animator = ObjectAnimator.ofInt(this, "progress", left.toInt(), 0).apply {
            this.duration = left
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
