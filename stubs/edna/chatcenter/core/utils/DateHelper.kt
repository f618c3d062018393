// Stand-in for the SDK's date helper (edna chat SDK; its core is not in the tree): reads the server's ISO-8601 send times.
package edna.chatcenter.core.utils

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

class DateHelper {
    /** Milliseconds since the epoch; 0 when the date is missing or unreadable. */
    fun getMessageTimestampFromDateString(date: String?): Long = try {
        if (date.isNullOrBlank()) 0L else OffsetDateTime.parse(date).toInstant().toEpochMilli()
    } catch (e: DateTimeParseException) {
        0L
    }
}
