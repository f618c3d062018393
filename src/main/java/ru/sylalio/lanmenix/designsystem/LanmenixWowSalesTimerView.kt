/*
 * Shows a countdown to a given end time as zero-padded hours, minutes and seconds in three text
 * views inflated from a layout.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.math.max
import app.resources2.LayoutIds
import app.resources2.ViewIds

class LanmenixWowSalesTimerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        // This block must stay above the view properties, because they are initialised in
        // declaration order and need the inflated children.
        LayoutInflater.from(context).inflate(LayoutIds.viewLanmenixWowSalesTimer, this, true)
    }
    private val hoursView: TextView = findViewById(ViewIds.wowSalesTimerHours)

    private val minutesView: TextView = findViewById(ViewIds.wowSalesTimerMinutes)

    private val secondsView: TextView = findViewById(ViewIds.wowSalesTimerSeconds)


    fun setWowSalesTimerText(timeEnd: Long) {
        // Division binds before subtraction, so timeEnd is in epoch seconds. A past end time
        // clamps to 0 and shows 00:00:00.
        val seconds = max(
            timeEnd - System.currentTimeMillis() / TimeUnit.SECONDS.toMillis(1),
            0
        )
        val hour = TimeUnit.HOURS.toSeconds(1)
        val minute = TimeUnit.MINUTES.toSeconds(1)

        // Example: 3725 s gives 1 hour, 125 / 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds,
        // shown as 01, 02, 05. Hours are not capped at 24, and only single digits get a leading
        // zero.
        val hours: Long = seconds / hour
        val totalMinutes: Long = seconds % hour / minute
        val totalSeconds: Long = seconds - hours * (minute * 60) - totalMinutes * minute

        val hoursStr = hours.toInt().toString().padTwoDigits()
        val minutesStr = totalMinutes.toInt().toString().padTwoDigits()
        val secondsStr = totalSeconds.toInt().toString().padTwoDigits()

        hoursView.text = hoursStr
        minutesView.text = minutesStr
        secondsView.text = secondsStr
    }

    private fun String.padTwoDigits(): String = if (length == 1) "0$this" else this

    companion object
}
