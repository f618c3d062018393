package ru.sylalio.lanmenix.designsystem.calendar

/** A calendar cell view that shows one day and hands it back on click. */
interface CalendarDayView {
    val state: CalendarItemViewState

    fun bind(state: CalendarItemViewState)
}
