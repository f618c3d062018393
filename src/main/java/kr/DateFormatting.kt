package kr

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date texts of the legacy profile views. */
object DateFormatting {
    /** A subscription's end date as day, short month and year ("12 May 2025"). */
    fun formatExpire(date: Date): String = SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(date)
}
