package cart.pickup.block

import app.mvi.ScopedDelegate
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The cart's pickup block model (PharmacySelectionViewModel): the chosen pharmacy, the favourites list it offers, the block's events. */
interface CartTotalsReporter : ScopedDelegate {
    fun getState(): StateFlow<ScreenState>

    fun getResults(): SharedFlow<EventWrapper<SelectionResult>>

    fun onResume() {}

    fun onEvent(event: PharmacySelectionEvent)
}
