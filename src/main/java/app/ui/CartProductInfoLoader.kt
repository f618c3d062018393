package app.ui

import android.os.SystemClock

/** Guards against double taps: a click within CLICK_INTERVAL_MS of the previous one is blocked. */
object CartProductInfoLoader {
    private const val CLICK_INTERVAL_MS = 500L
    private var lastClickAt = 0L

    /** True when the previous accepted click was less than CLICK_INTERVAL_MS ago; otherwise records this click. */
    fun isClickBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < CLICK_INTERVAL_MS) return true
        lastClickAt = now
        return false
    }
}
