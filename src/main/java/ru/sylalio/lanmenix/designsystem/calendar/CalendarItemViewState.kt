package ru.sylalio.lanmenix.designsystem.calendar

import java.time.LocalDate

/** One day of the calendar: its date, how its cell is drawn, and whether it is today. */
data class CalendarItemViewState(
    val date: LocalDate,
    val dayType: DayType = DayType.REGULAR,
    val today: Boolean = date.isEqual(LocalDate.now()),
) {
    val isToday: Boolean
        get() = today
}
