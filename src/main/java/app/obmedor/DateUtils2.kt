/*
 * Treats LocalDateTime.MAX as the unset marker: parseDateTime returns it for null, empty or
 * unparseable text, and isSet, isValid and formatDateTime turn it into false or an empty string.
 * Legacy Date text is parsed with one lazily built, shared SimpleDateFormat, and a failed parse
 * gives epoch zero. The other helpers compare against the current time in the system default zone.
 */
package app.obmedor

import java.text.SimpleDateFormat
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils2 {

    private val MAX_DATE_TIME = LocalDateTime.MAX
    private val EPOCH_DATE = Date(0)

    fun getMaxDateTime(): LocalDateTime {
        return MAX_DATE_TIME
    }

    // Callers read the unset marker under these names as well.
    val maxDateTime: LocalDateTime
        @JvmName("maxDateTime") get() = MAX_DATE_TIME

    fun defaultDateTime(): LocalDateTime = MAX_DATE_TIME

    fun now(): LocalDateTime = LocalDateTime.now()

    fun isValid(time: LocalDateTime?): Boolean = isSet(time)

    fun getEpochDate(): Date {
        return EPOCH_DATE
    }

    /**
     * The hour is not padded, so 9:05 prints as "9:05" and 14:30 as "14:30".
     */
    fun formatTime(time: LocalDateTime?): String {
        val formatter = DateTimeFormatter.ofPattern("H:mm")
            .withLocale(Locale.getDefault())
        return time?.let { formatter.format(it) } ?: ""
    }

    fun parseDateTime(str: String?): LocalDateTime {
        var dateTime : LocalDateTime? = null
        if (!str.isNullOrEmpty()) {
            try {
                // The bracketed offset is optional, so an offset such as "+02:00" is accepted, but
                // it is not applied to the result.
                val regularFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[xxx]")
                dateTime = LocalDateTime.parse(str, regularFormatter)
            }
            catch (e: DateTimeParseException) {
                dateTime = MAX_DATE_TIME
            }
        }
        return dateTime ?: MAX_DATE_TIME
    }

    object IsoDateFormatHolder {
        private val lazyFormat: Lazy<SimpleDateFormat> = lazy {
            createFormat()
        }

        // used for parseDate
        fun getFormat(): SimpleDateFormat {
            return lazyFormat.value
        }

        private fun createFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        }
    }

    fun parseDate(date: String): Date {
        return try {
            // Any parse failure gives the epoch Date(0) instead of throwing.
            IsoDateFormatHolder.getFormat().parse(date) ?: Date(0)
        } catch (e: Exception) {
            Date(0)
        }
    }

    fun isSet(time: LocalDateTime?): Boolean {
        // Only the exact MAX value counts as unset.
        return time != null && !time.equals(MAX_DATE_TIME)
    }

    fun LocalDate.isBeforeToday(): Boolean {
        val today = LocalDate.now(ZoneId.systemDefault())
        return this.isBefore(today)
    }

    fun LocalDateTime.isToday(): Boolean {
        return this.toLocalDate().isEqual(LocalDate.now())
    }

    fun isWithinLastDay(epochMillis: Long): Boolean {
        val local = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDateTime()
        // The cutoff is the midnight that starts yesterday, so at 10:00 a stamp 33 hours old still
        // counts, and so does any future stamp.
        val previousDay = LocalDate.now().atStartOfDay().minusDays(1)
        return previousDay.isBefore(local)
    }

    fun isWithinLast24Hours(date: Date?): Boolean {
        val millis24h = TimeUnit.HOURS.toMillis(24)
        // A null date counts as epoch zero and gives false; a future date gives a negative
        // difference and true.
        return Date().time - (date?.time ?: 0L) < millis24h
    }

    /**
     * Formats the time with the pattern "yyyy-MM-dd'T'HH:mm:ss[xxx]";
     * returns an empty string when the time is unset or cannot be formatted.
     */
    fun formatDateTime(time: LocalDateTime?): String {
        // The optional offset section prints nothing because a LocalDateTime has no offset.
        return (if (time != null && !time.equals(MAX_DATE_TIME)) {
            try {
                time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[xxx]"))
            } catch (e: DateTimeException) {
                ""
            }
        } else ""
                ) ?: ""
    }



}
