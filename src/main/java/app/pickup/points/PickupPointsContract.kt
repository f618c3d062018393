package app.pickup.points

import app.pharmacies.PharmacyEffect
import app.pharmacies.PharmacyEvent
import app.pharmacies.ScreenState
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The pickup points list's model as the list and its rows see it. */
interface PickupPointsContract {
    val state: StateFlow<ScreenState>
    val selectionState: SharedFlow<EventWrapper<PharmacyEffect>?>
    fun onEvent(event: PharmacyEvent)
}
