package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar that empties as a deadline comes closer: full at the start of duration ms,
 * empty at endTime (epoch ms). Its owner calls tick() to bring it up to date.
 */
class LanmenixTimerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal,
) : ProgressBar(context, attrs, defStyleAttr) {

    private var endTime = 0L

    fun start(endTime: Long, duration: Long) {
        this.endTime = endTime
        isIndeterminate = false
        max = duration.toInt()
        tick()
    }

    /** Shows the time left; false once it has run out. */
    fun tick(): Boolean {
        val left = (endTime - System.currentTimeMillis()).coerceIn(0L, max.toLong())
        progress = left.toInt()
        return left > 0
    }
}
