package delivery.block

import address.AddressNavigation
import address.DeliveryScreenIntent
import address.DeliveryScreenState
import app.mvi.ScopedDelegate
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The cart's delivery-address block model (CartRouterImpl): the address shown, where a tap leads, the block's intents. */
interface CartOrderRouter : ScopedDelegate {
    val addresses: SharedFlow<EventWrapper<AddressNavigation>>

    val state: StateFlow<DeliveryScreenState>

    fun handleEvent(event: DeliveryScreenIntent)
}
