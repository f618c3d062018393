package app.pickup.points

import app.pharmacies.PharmacyEffect
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import routing.findActivityRouter

class RefreshCollector : FlowCollector<EventWrapper<PharmacyEffect>?> {
    override suspend fun emit(value: EventWrapper<PharmacyEffect>?) {
        // getContentIfNotHandled yields null for an event that was already consumed, and that case
        // does nothing.
        when (value?.getContentIfNotHandled()) {
            PharmacyEffect.Refresh -> {
                findActivityRouter().refresh()
            }

            null -> {}
        }
    }
}
