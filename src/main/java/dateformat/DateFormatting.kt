package dateformat

import app.format.DateFormatUtils
import java.time.LocalDateTime

/** A date as the promo code screens show it (day, month in words, year). */
object DateFormatting {
    fun format(date: LocalDateTime): String = DateFormatUtils.formatRussianDayMonthYear(date)
}
