package dates

import app.obmedor.DateUtils2
import java.time.LocalDateTime

/** Date values with a meaning of their own. */
enum class DateConstants {
    /** No date: what a promo code's absent or unreadable date parses to (DateUtils2.parseDateTime). */
    EMPTY;

    fun get(): LocalDateTime = DateUtils2.maxDateTime
}
