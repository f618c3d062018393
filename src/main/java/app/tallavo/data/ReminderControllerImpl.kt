package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import app.ui.getAppContext
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler

class ReminderControllerImpl(private val repository: MedsScheduleRepository) : TallaVoNotificationUseCase {
    /**
     * The replace flag asks the scheduler to replace any reminder schedule already set up.
     */
    override fun scheduleReminders() = MedsTakingScheduler.schedule(getAppContext(), replace = true)
    override fun cancelReminders() = repository.cancelReminders()
    override fun isRemindersEnabled() = repository.isRemindersEnabled()
    /**
     * The preference is stored before reminders are scheduled or cancelled, so the scheduler runs
     * only after the new setting is saved.
     */
    override fun setRemindersEnabled(enabled: Boolean) {
        repository.setRemindersEnabled(enabled)
        if (enabled) scheduleReminders() else cancelReminders()
    }
}
