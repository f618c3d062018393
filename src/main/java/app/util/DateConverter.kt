package app.util

import app.obmedor.DateUtils2
import java.time.LocalDateTime
import java.util.Date

/** Room type converter between Date and its epoch milliseconds. */
class DateConverter {
    fun toTimestamp(date: Date?): Long? = date?.time

    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }

    /**
     * The order mappers' text dates (pickup date, interval bounds) in the app's date-time form
     * (DateUtils2): text to LocalDateTime and back.
     */
    companion object {
        fun toLocalDateTime(text: String?): LocalDateTime = DateUtils2.parseDateTime(text)

        fun toDate(dateTime: LocalDateTime?): String = DateUtils2.formatDateTime(dateTime)

        fun parse(text: String?): LocalDateTime = DateUtils2.parseDateTime(text)

        fun format(dateTime: LocalDateTime?): String = DateUtils2.formatDateTime(dateTime)
    }
}
