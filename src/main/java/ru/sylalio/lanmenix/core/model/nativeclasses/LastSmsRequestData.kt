/*
 * Stores the last SMS request's phone and time so repeat requests can be throttled.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.model.constants.Constants
import java.util.Date

@Serializable
class LastSmsRequestData(val phone: String = "", val lastRequestTime: Long = 0L) {
    fun getLeftLockTimeInMills(
        checkDate: Date = Date(),
        lockRepeatSmsTimeMills: Long = Constants.AUTH_LOCK_REPEAT_SMS_TIME_IN_MILLS
    ): Long {
        // For example, a request at 1000 with a 60000 lock, checked at 21000, leaves 40000.
        val result = lastRequestTime + lockRepeatSmsTimeMills - checkDate.time
        // An expired lock yields the full period, not zero or a negative value.
        return if (result > 0L) result else lockRepeatSmsTimeMills
    }

    fun isAllowSendNewRequest(
        currentPhone: String,
        checkDate: Date = Date(),
        lockRepeatSmsTimeMills: Long = Constants.AUTH_LOCK_REPEAT_SMS_TIME_IN_MILLS
    ): Boolean {
        // A different phone always passes; the same phone passes only once more than the lock
        // period has gone by.
        return phone != currentPhone || lastRequestTime < checkDate.time - lockRepeatSmsTimeMills
    }
}
