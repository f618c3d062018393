package dates

import app.obmedor.DateUtils2
import java.time.LocalDate
import java.time.ZoneId

/** Reads the server's date strings (as DateUtils2 does) into calendar dates; a blank string gives null. */
object DateParser {
    fun parseDate(date: String): LocalDate? =
        if (date.isBlank()) null else DateUtils2.parseDate(date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}
