package calendar

/** What the cart's delivery-interval calendar sends its model: a day or an interval chosen (by date / id). */
sealed interface CalendarEvent {
    data class DateSelected(val value: String) : CalendarEvent

    data class IntervalSelected(val value: String) : CalendarEvent
}
