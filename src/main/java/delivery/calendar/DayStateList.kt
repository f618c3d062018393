/*
 * Holds one calendar week as a copy of the given day states, with its first and last dates cached
 * and convertible to a DateRange.
 */
package delivery.calendar

import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState as CalendarDay
import ru.sylalio.lanmenix.designsystem.calendar.DateRange
import java.time.LocalDate

class DayStateList(
    states: List<CalendarDay>
) : ArrayList<CalendarDay>(states) {

    /**
     * Set once at construction, so the list must not be empty, and later edits do not change these
     * dates.
     */
    val startDate: LocalDate = first().date
    val endDate: LocalDate = last().date

    val range: Pair<LocalDate, LocalDate> = startDate to endDate

    override fun contains(element: CalendarDay) = super.contains(element)

    override fun indexOf(element: CalendarDay) = super.indexOf(element)

    override fun lastIndexOf(element: CalendarDay) = super.lastIndexOf(element)

    override fun remove(element: CalendarDay) = super.remove(element)

    override val size: Int
        get() = super.size

    fun toDateRange(): DateRange {
        return DateRange(
            _startDate = startDate,
            _endDate = endDate,
        )
    }
}
