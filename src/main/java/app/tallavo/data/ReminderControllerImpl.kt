/*
 * Controls intake reminders by pairing an enabled flag stored in the schedule repository with the
 * background reminder worker.
 */
package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import app.ui.getAppContext
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler

class ReminderControllerImpl(private val repository: MedsScheduleRepository) : TallaVoNotificationUseCase {
    /**
     * Runs the reminder worker now, which stores today's and tomorrow's intakes and sets their alarms.
     */
    override fun scheduleReminders() = MedsTakingScheduler.scheduleExecution(getAppContext(), isScheduleTodayMeds = true)
    override fun cancelReminders() = repository.rescheduleAllNotifications()
    override fun isRemindersEnabled() = repository.isNotificationsAvailable()
    /**
     * Saves the choice before acting on it; turning reminders on runs the worker, and turning them
     * off goes through cancelReminders, which calls the repository's rescheduleAllNotifications.
     */
    override fun setRemindersEnabled(enabled: Boolean) {
        repository.setRemindersEnabled(enabled)
        if (enabled) scheduleReminders() else cancelReminders()
    }
}
