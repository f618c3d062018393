package ru.sylalio.lanmenix.designsystemsample

import android.app.Activity
import android.os.Handler
import ru.sylalio.lanmenix.designsystem.LanmenixTimerProgressBar

/**
 * Keeps the sample's timer bar running: each run starts it again for duration ms and comes back
 * when that has passed, until the bar's activity is destroyed.
 */
class TimerTickRunnable(
    private val timerProgressBar: LanmenixTimerProgressBar,
    private val duration: Long,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        if ((timerProgressBar.context as? Activity)?.isDestroyed == true) return
        timerProgressBar.start(System.currentTimeMillis() + duration, duration)
        handler.postDelayed(this, duration)
    }
}
