package app.util

import java.util.Date

/** Room type converter between Date and its epoch milliseconds. */
class DateConverter {
    fun toTimestamp(date: Date?): Long? = date?.time

    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
