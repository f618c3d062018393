package ru.sylalio.lanmenix.designsystem.calendar

/** How a day cell of the calendar is drawn. */
enum class DayType {
    REGULAR,
    OUTLINED,
    FILLED,
    SELECTED,
}
