package cart.delivery.intervals

import app.calendar.model.CalendarState
import app.mvi.ScopedDelegate
import calendar.CalendarEvent
import kotlinx.coroutines.flow.StateFlow

/** The cart's delivery-interval block model (IntervalsViewModel): the calendar it shows and the choices made in it. */
interface CartBasketView : ScopedDelegate {
    val uiState: StateFlow<CalendarState>

    fun onEvent(event: CalendarEvent)
}
