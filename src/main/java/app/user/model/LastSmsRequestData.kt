package app.user.model

import java.util.Date

import kotlinx.serialization.Serializable

@Serializable
class LastSmsRequestData(val phone: String = "", val lastRequestTime: Long = 0L) {
    // Time left before another SMS may be requested; once the lock has expired, the full lock period.
    fun remainingLockTime(
        checkDate: Date = Date(),
        lockRepeatSmsTimeMills: Long = 60_000L
    ): Long {
        // Example: request at 1_000, lock 60_000, check at 31_000 gives 30_000 ms left.
        val remainingTime = (lastRequestTime + lockRepeatSmsTimeMills) - checkDate.time
        // Zero or negative means the lock has passed, so the full period is returned for the next
        // wait.
        return if (remainingTime > 0L) remainingTime else lockRepeatSmsTimeMills
    }

    fun canRequestSms(
        currentPhone: String,
        checkDate: Date = Date(),
        lockRepeatSmsTimeMills: Long = 60_000L
    ): Boolean {
        // A different phone is never locked; the same phone waits strictly longer than the lock
        // period.
        return phone != currentPhone ||
                lastRequestTime < checkDate.time - lockRepeatSmsTimeMills
    }
}
