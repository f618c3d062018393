/*
 * Formats a date as its day number plus the genitive month name, filled into the dayMonthFormat
 * string resource.
 */
package app.format2

import android.content.Context
import app.format.DateFormatUtils
import app.resources2.StringRes
import java.time.LocalDate

fun formatDate(date: LocalDate, ctx: Context): String {
    val monthName = DateFormatUtils.monthNameGenitive(ctx, date.monthValue)
    return ctx.getString(StringRes.dayMonthFormat, date.dayOfMonth, monthName)
}
