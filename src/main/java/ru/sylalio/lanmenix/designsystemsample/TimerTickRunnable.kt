package ru.sylalio.lanmenix.designsystemsample

import android.os.Handler
import ru.sylalio.lanmenix.designsystem.LanmenixTimerProgressBar

/**
 * Moves the sample's timer bar on: each run updates it and comes back after a hundredth of
 * duration, until the time is up.
 */
class TimerTickRunnable(
    private val timerProgressBar: LanmenixTimerProgressBar,
    private val duration: Long,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        if (timerProgressBar.tick()) handler.postDelayed(this, duration / TICKS)
    }

    private companion object {
        const val TICKS = 100
    }
}
