/*
 * Turns LocalDateTime, LocalDate and java.util.Date values into display strings: Russian day-month
 * text, numeric dot dates, clock times, and relative words for today, tomorrow and the day after.
 * Each nullable input gives an empty string when null. Relative checks compare the value's date
 * with LocalDate.now(), while the Date-based variant uses DateUtils.isToday. Most formatters are
 * built on each call; formatRussianDayMonth instead reuses the object's shared calendar and
 * dayMonthFormat, setting the calendar before each format. Weekday and month names come from
 * string resources through a passed Context.
 */
package app.format

import android.content.Context
import android.text.format.DateUtils
import app.resources2.StringRes
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormatUtils {
    /**
     * Fixed Russian locale for month names, used whatever the device language is.
     */
    private val russianLocale: Locale = Locale("ru", "RU")
    /**
     * Shared calendar that formatRussianDayMonth overwrites on each call; only year, month and day
     * are set, so the time of day it held from creation stays but is never printed.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Shared formatter paired with calendar: day without a leading zero, then the full month name.
     */
    private val dayMonthFormat = SimpleDateFormat("d MMMM", russianLocale)

    fun formatDateWithPrefix(time: LocalDateTime?, withPrefix: Boolean): String {
        // A prefix is chosen only when asked for. With a null time every comparison gives null,
        // which is not true, so the prefix is empty. Example: a time two days ahead gives
        // "Послезавтра, " followed by the day and month.
        val datePrefix = if (withPrefix) {
            val tmp = time?.toLocalDate()
            when {
                tmp?.isEqual(LocalDate.now()) == true -> "Сегодня, "
                tmp?.isEqual(LocalDate.now().plusDays(1)) == true -> "Завтра, "
                tmp?.isEqual(LocalDate.now().plusDays(2)) == true -> "Послезавтра, "
                else -> ""
            }
        } else {
            ""
        }

        // A null time makes this part empty as well, so a null input returns an empty string even
        // when withPrefix is true.
        return datePrefix + time?.format(
            DateTimeFormatter.ofPattern("d MMMM")
                .withLocale(russianLocale)
        ).orEmpty()
    }

    /**
     * The English locale keeps plain digits and the 24-hour layout whatever the device settings
     * are, so 14:05 stays "14:05".
     */
    fun formatHourMinute(time: LocalDateTime?): String {
        return time?.format(
            DateTimeFormatter
                .ofPattern("HH:mm")
                .withLocale(Locale.ENGLISH)
        ).orEmpty()
    }

    fun formatHourMinuteLegacy(date: Date?): String {
        return date?.let {
            SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date)
        }.orEmpty()
    }

    fun formatDayOrShortDate(time: LocalDateTime?): String {
        // Dates other than today and tomorrow fall back to day.month with no leading zero on the
        // day; 5 March gives "5.03".
        return time?.let { date ->
            when {
                date.toLocalDate().isEqual(LocalDate.now()) -> "сегодня"
                date.toLocalDate().isEqual(LocalDate.now().plusDays(1)) -> "завтра"
                else -> DateTimeFormatter.ofPattern("d.MM")
                    .withLocale(Locale("ru", "RU"))
                    .format(date)
            }
        }.orEmpty()
    }
    /**
     * Same today and tomorrow checks as formatDayOrShortDate, but other dates go through
     * formatRussianDayMonth and its shared calendar.
     */
    fun formatTodayTomorrowOrDate(time: LocalDateTime?): String {
        return time?.let {
            when {
                time.toLocalDate().isEqual(LocalDate.now()) -> "сегодня"
                time.toLocalDate().isEqual(LocalDate.now().plusDays(1)) -> "завтра"
                else -> formatRussianDayMonth(time)
            }
        }.orEmpty()
    }

    fun formatTodayTomorrowOrDayMonthLegacy(date: Date?): String {
        return date?.let {
            when {
                DateUtils.isToday(it.time) -> "сегодня"
                // If the date minus one day is today, the date itself is tomorrow; 10:00 tomorrow
                // minus 24 hours is 10:00 today.
                DateUtils.isToday(it.time - TimeUnit.DAYS.toMillis(1)) -> "завтра"
                else -> SimpleDateFormat("d MMMM", russianLocale).format(date)
            }
        }.orEmpty()
    }
    /**
     * The pattern has no locale, so the device default applies; the output is digits only, e.g.
     * "05.03.2024".
     */
    fun formatDotDate(date: LocalDate?): String =
        date?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")).orEmpty()

    fun formatDayMonthLegacy(date: Date?): String =
        date?.let {
            SimpleDateFormat("dd MMMM", russianLocale).format(date)
        }.orEmpty()

    fun formatDayMonthYearLegacy(date: Date?): String =
        date?.let {
            SimpleDateFormat("dd MMMM yyyy", russianLocale).format(date)
        }.orEmpty()

    /**
     * Prints the day, the abbreviated Russian month and the four-digit year.
     */
    fun formatShortMonthYear(date: LocalDate?): String =
        date?.format(DateTimeFormatter.ofPattern("dd MMM yyyy", russianLocale)).orEmpty()

    /**
     * The input is non-null, so unlike its neighbours this never returns empty; the year has two
     * digits, e.g. "05.03.24".
     */
    fun formatShortDotDate(date: LocalDate): String {
        return DateTimeFormatter.ofPattern("dd.MM.yy")
            .withLocale(russianLocale)
            .format(date)
            .orEmpty()
    }

    fun formatShortDotDateTime(time: LocalDateTime?): String {
        return time?.format(
            DateTimeFormatter.ofPattern("dd.MM.yy")
                .withLocale(russianLocale)
        ).orEmpty()
    }

    fun formatDotDateYearLegacy(date: Date?): String =
        date?.let {
            SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(date)
        }.orEmpty()

    fun formatDotDateTimeLegacy(date: Date?): String =
        date?.let {
            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(date)
        }.orEmpty()

    /**
     * Other dates get a "с " prefix and a day/month form; 5 March gives "с 5/03".
     */
    fun formatFromDayMonth(time: LocalDateTime?): String {
        return time?.let {
            when {
                time.toLocalDate().isEqual(LocalDate.now()) -> "сегодня"
                time.toLocalDate().isEqual(LocalDate.now().plusDays(1)) -> "завтра"
                else -> "с " + time.format(
                    DateTimeFormatter.ofPattern("d/MM")
                        .withLocale(Locale("ru", "RU"))
                )
            }
        }.orEmpty()
    }

    /**
     * Copies the date into the shared calendar, subtracting one because Calendar months count from
     * 0 (March, monthValue 3, becomes 2), then formats through the shared formatter; the set must
     * come before the format.
     */
    fun formatRussianDayMonth(time: LocalDateTime?): String {
        return time?.let {
            calendar.set(it.year, it.monthValue - 1, it.dayOfMonth)
            dayMonthFormat.format(calendar.time)
        }.orEmpty()
    }

    fun formatRussianDayMonthLegacy(date: Date?): String {
        return date?.let { SimpleDateFormat("d MMMM", russianLocale).format(it) }.orEmpty()
    }

    /**
     * Converts the wall-clock value to an instant in the system zone; the formatter also uses the
     * default zone, so the printed day matches the input's own date.
     */
    fun formatRussianDayMonthYear(localDateTime: LocalDateTime): String {
        val instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant()
        val utilDate = Date.from(instant)
        return SimpleDateFormat("d MMMM yyyy", russianLocale).format(utilDate)
    }

    /**
     * Today and tomorrow use resource strings; any other date becomes its weekday name through
     * weekdayName.
     */
    fun formatTodayTomorrowOrWeekday(context: Context, time: LocalDateTime?): String {
        return time?.let {
            when {
                it.toLocalDate().isEqual(LocalDate.now()) ->
                    context.getString(StringRes.today)
                it.toLocalDate().isEqual(LocalDate.now().plusDays(1)) ->
                    context.getString(StringRes.tomorrow)
                else -> weekdayName(context, it)
            }
        }.orEmpty()
    }

    private fun weekdayName(context: Context, time: LocalDateTime): String {
        // Maps each DayOfWeek to its resource string in the Context's language.
        return when (time.dayOfWeek) {
            DayOfWeek.MONDAY -> context.getString(StringRes.monday)
            DayOfWeek.TUESDAY -> context.getString(StringRes.tuesday)
            DayOfWeek.WEDNESDAY -> context.getString(StringRes.wednesday)
            DayOfWeek.THURSDAY -> context.getString(StringRes.thursday)
            DayOfWeek.FRIDAY -> context.getString(StringRes.friday)
            DayOfWeek.SATURDAY -> context.getString(StringRes.saturday)
            DayOfWeek.SUNDAY -> context.getString(StringRes.sunday)
            else -> ""
        }
    }

    /** "сегодня" / "завтра" / "послезавтра" или пустая строка */
    fun formatRelativeDayWord(time: LocalDateTime?): String {
        // Gives a lowercase relative word for up to two days ahead; past dates and later dates
        // give an empty string.
        return time?.let {
            when {
                it.toLocalDate().isEqual(LocalDate.now()) -> "сегодня"
                it.toLocalDate().isEqual(LocalDate.now().plusDays(1)) -> "завтра"
                it.toLocalDate().isEqual(LocalDate.now().plusDays(2)) -> "послезавтра"
                else -> ""
            }
        }.orEmpty()
    }

    // ==== Месяцы через ресурсы ====

    fun monthNameNominative(context: Context, monthNumber: Int): String =
        when (Month.of(monthNumber)) {
            // monthNumber must be 1 to 12; outside that range Month.of throws DateTimeException
            // before any resource is read.
            Month.JANUARY   -> context.getString(StringRes.monthJanuary)
            Month.FEBRUARY  -> context.getString(StringRes.monthFebruary)
            Month.MARCH     -> context.getString(StringRes.monthMarch)
            Month.APRIL     -> context.getString(StringRes.monthApril)
            Month.MAY       -> context.getString(StringRes.monthMay)
            Month.JUNE      -> context.getString(StringRes.monthJune)
            Month.JULY      -> context.getString(StringRes.monthJuly)
            Month.AUGUST    -> context.getString(StringRes.monthAugust)
            Month.SEPTEMBER -> context.getString(StringRes.monthSeptember)
            Month.OCTOBER   -> context.getString(StringRes.monthOctober)
            Month.NOVEMBER  -> context.getString(StringRes.monthNovember)
            Month.DECEMBER  -> context.getString(StringRes.monthDecember)
            else -> ""
        }

    /**
     * Same 1-to-12 rule and month mapping as monthNameNominative, but reads the genitive
     * resources.
     */
    fun monthNameGenitive(context: Context, monthNumber: Int): String =
        when (Month.of(monthNumber)) {
            Month.JANUARY   -> context.getString(StringRes.monthJanuaryGenitive)
            Month.FEBRUARY  -> context.getString(StringRes.monthFebruaryGenitive)
            Month.MARCH     -> context.getString(StringRes.monthMarchGenitive)
            Month.APRIL     -> context.getString(StringRes.monthAprilGenitive)
            Month.MAY       -> context.getString(StringRes.monthMayGenitive)
            Month.JUNE      -> context.getString(StringRes.monthJuneGenitive)
            Month.JULY      -> context.getString(StringRes.monthJulyGenitive)
            Month.AUGUST    -> context.getString(StringRes.monthAugustGenitive)
            Month.SEPTEMBER -> context.getString(StringRes.monthSeptemberGenitive)
            Month.OCTOBER   -> context.getString(StringRes.monthOctoberGenitive)
            Month.NOVEMBER  -> context.getString(StringRes.monthNovemberGenitive)
            Month.DECEMBER  -> context.getString(StringRes.monthDecemberGenitive)
            else -> ""
        }
}
