package startup

import android.content.Context
import app.tallavo.repository.MedsScheduleRepository

/** What a start after a device reboot must redo: the intake reminders' alarms, which a reboot drops, are set again. */
class StartupChecker(private val reminders: MedsScheduleRepository) {
    fun check(context: Context) = reminders.rescheduleAllNotifications()
}
