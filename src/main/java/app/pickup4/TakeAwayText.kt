/*
 * Models the take-away time label as either not set or a specific date-time, and turns it into
 * display text through string resources.
 */
package app.pickup4

import android.content.Context
import app.format.DateFormatUtils
import app.resources2.StringRes
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

sealed class TakeAwayText {
    object NotSet : TakeAwayText()
    data class DateDefault(val date: LocalDateTime?) : TakeAwayText()

    /**
     * NotSet uses its own string. A DateDefault with a null date gives an empty string, not the
     * not-set text. The time is always 24-hour HH:mm, so 14:05 stays 14:05.
     */
    fun toDisplayString(context: Context): String = when (this) {
        NotSet -> context.getString(StringRes.takeAwayNotSet)
        is DateDefault -> date?.let { dt ->
            val date = DateFormatUtils.formatTodayTomorrowOrDate(dt)
            val time = DateTimeFormatter.ofPattern("HH:mm", Locale("ru","RU")).format(dt)
            context.getString(StringRes.takeAwayDateTime, date, time)
        }.orEmpty()
    }
}
