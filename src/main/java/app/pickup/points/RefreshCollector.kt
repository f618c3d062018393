package app.pickup.points

import app.pharmacies.PharmacyEffect
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import routing.compose.findActivityRouter

class RefreshCollector : FlowCollector<EventWrapper<PharmacyEffect>?> {
    override suspend fun emit(value: EventWrapper<PharmacyEffect>?) {
        // getContentIfNotHandled yields null for an event that was already consumed, and that case
        // does nothing.
        when (value?.getContentIfNotHandled()) {
            PharmacyEffect.Refresh -> {
                // The choice is saved: the pickup map closes back to where it was opened from.
                findActivityRouter().popTopState()
            }

            null -> {}
        }
    }
}
