package delivery.block

import address.DeliveryScreenIntent
import address.DeliveryScreenState
import kotlinx.coroutines.flow.StateFlow

/** What [DeliveryBlockMain] reads: the address block's state and where its intents go. */
interface DeliveryBlockViewModel {
    val state: StateFlow<DeliveryScreenState>

    fun dispatch(intent: DeliveryScreenIntent)
}

/** The address block's model over the cart's delivery-address model ([CartOrderRouter], CartRouterImpl). */
class DeliveryBlockModel(private val router: CartOrderRouter) : DeliveryBlockViewModel {
    override val state: StateFlow<DeliveryScreenState> get() = router.state

    override fun dispatch(intent: DeliveryScreenIntent) = router.handleEvent(intent)
}
