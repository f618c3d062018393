package app.offer.format

import android.content.Context
import app.format.DateFormatUtils
import java.time.LocalDate

/** The day from which a preordered offer can be had ("15 декабря"), as the card's delivery options show it. */
object DateFormatter {
    fun format(date: LocalDate, context: Context): String = DateFormatUtils.formatRussianDayMonth(date.atStartOfDay())
}
