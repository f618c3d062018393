/*
 * Calendar sheet state: hidden, or a date strip plus the selected day's intervals.
 */
package app.calendar.model

sealed interface CalendarState {
    data object Hidden : CalendarState

    data class Intervals(
        val dates: List<DateUiModel>,
        val intervals: List<IntervalUiModel>
    ) : CalendarState
}
