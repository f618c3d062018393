/*
 * Builds inclusive lists of dates and Monday-to-Sunday week bounds, then splits date lists into
 * seven-day DayStateList chunks. datesInWeeks passes the pair from weekBoundsAround into
 * datesBetween, and that week alignment makes each chunk one Monday-to-Sunday week.
 */
package app.util2

import delivery.calendar.DayStateList
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState
import java.time.LocalDate
import java.time.temporal.ChronoUnit

object DateRanges {

    fun List<LocalDate>.asChunk(): DayStateList = DayStateList(map { CalendarItemViewState(it) })

    /**
     * Both ends are included, so Monday to Wednesday gives 3 dates; an end before the start gives
     * an empty list.
     */
    fun datesBetween(startDate: LocalDate, endDate: LocalDate): List<LocalDate> {
        val days = ChronoUnit.DAYS.between(startDate, endDate)
        return (0..days).map { startDate.plusDays(it) }
    }

    fun LocalDate.weekBounds(fromMondayMoveWeeks: Int): Pair<LocalDate, LocalDate> {
        val date = this
        val plusWeeks = date.plusWeeks(fromMondayMoveWeeks.toLong())
        // Zero for Monday up to 6 for Sunday; a Wednesday gives 2, so the start moves back 2 days
        // to Monday and the end forward 4 to Sunday.
        val dayOfWeek = plusWeeks.dayOfWeek.value - 1
        return (if (dayOfWeek > 0) plusWeeks.minusDays(dayOfWeek.toLong()) else plusWeeks) to date.plusWeeks(
            fromMondayMoveWeeks.toLong()
        ).plusDays(6 - dayOfWeek.toLong())
    }

    fun weekBoundsAround(
        date: LocalDate,
        weeksBack: Int,
        weeksForward: Int
    ): Pair<LocalDate, LocalDate> {
        val fromMonday = date.minusWeeks(weeksBack.toLong())
        // Shifting by whole weeks keeps the weekday, so this offset also fits date and lands
        // toSunday on a Sunday.
        val dayOfWeek = fromMonday.dayOfWeek.value - 1
        val fromMondayMovedWeek = if (dayOfWeek > 0) {
            fromMonday.minusDays(dayOfWeek.toLong())
        } else {
            fromMonday
        }
        val toSunday = date.plusWeeks(weeksForward.toLong()).plusDays(6 - dayOfWeek.toLong())
        return fromMondayMovedWeek to toSunday
    }

    fun datesInWeeks(date: LocalDate, weeksBack: Int, weeksForward: Int): List<LocalDate> =
        weekBoundsAround(
            date,
            weeksBack,
            weeksForward
        ).datesOfPair()

    fun LocalDate.isBetween(from: LocalDate, to: LocalDate): Boolean = this in from..to

    fun Pair<LocalDate, LocalDate>.datesOfPair(): List<LocalDate> = datesBetween(
        this.first,
        this.second
    )

    fun List<LocalDate>.chunked() =
        this.chunked(7) { it.asChunk() }
}
