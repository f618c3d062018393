package reminders

/** Sets the exact alarms of the pill reminders again. */
interface ReminderScheduler {
    fun reschedule()
}
