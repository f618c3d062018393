package app.obmedor

import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

val Calendar.dayOfYear get() = get(Calendar.DAY_OF_YEAR)
val Calendar.yearOf get() = get(Calendar.YEAR)

/**
 * The calendar day depends on the system zone, so the same Date can map to different days on
 * different devices.
 */
fun Date.toLocalDate() = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * Date(0) is the fallback value that DateSerializer returns for unparseable input.
 */
fun Date.isNotEpochDate() = this != Date(0)
/**
 * Counts whole calendar days, so 23:59 yesterday counts as one day ago even a minute later.
 */
fun Date.isAtLeastOneDayAgo() = ChronoUnit.DAYS.between(this.toLocalDate(), LocalDate.now()) >= 1
fun Date.isAtLeastTwoWeeksAgo() = ChronoUnit.DAYS.between(this.toLocalDate(), LocalDate.now()) >= 14
// True when today is exactly one day before this date
fun Date.isYesterday() = LocalDate.now().isEqual(this.toLocalDate().minusDays(1))
// True when today is exactly two days before this date
fun Date.isTwoDaysAgo() = LocalDate.now() == this.toLocalDate().minusDays(2)
/**
 * True when the date is three or more calendar days after today, e.g. today 10th, date 13th gives
 * true.
 */
fun Date.isMoreThanThreeDaysAhead() = LocalDate.now() <= this.toLocalDate().minusDays(3)
// True when this date is in the future but no more than [hours] hours from now
fun Date.isWithinHours(hours: Int) =
    Calendar.getInstance()
        .also { it.time = this }
        .also  { it.add(Calendar.HOUR, -hours) }
        .let { shifted ->
            Calendar.getInstance().let { now ->
                this.after(now.time) && shifted.time.before(now.time)
            }
        }

/**
 * Needs the date to be ahead of now, so a time one hour in the past gives false.
 */
fun Date.isWithinLastHour() =
    isWithinHours(1)

/**
 * Compares year and day of year in the default zone and locale calendar, with no time-of-day
 * check.
 */
fun Date.isToday() =
    Calendar.getInstance().let { today ->
        Calendar.getInstance().also {  cal -> cal.time = this }.let { cal ->
            cal.yearOf == today.yearOf && cal.dayOfYear == today.dayOfYear
        }
    }
