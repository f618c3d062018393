package cart.delivery.intervals

import app.cart.pricing.CartCommonInteractor
import app.cart2.CartDeliveryRepo
import app.delivery.model.DeliveryIntervalsModel
import app.flow4.ValvabexRepository

/** Loads the delivery intervals of an address for the cart; the last answer is kept per address until a forced refresh. */
class CartSyncStore(
    private val storeInMemory: ValvabexRepository,
    private val commonInteractor: CartCommonInteractor,
) {
    private var cached: Pair<CartDeliveryRepo, DeliveryIntervalsModel>? = null

    suspend fun invokeWith(id: CartDeliveryRepo, forceRefresh: Boolean): DeliveryIntervalsModel? {
        cached?.takeIf { !forceRefresh && it.first == id }?.let { return it.second }
        val storeId = commonInteractor.cartState.value.pickupPoint
        val intervals = storeInMemory.getDeliveryIntervals(storeId, id).getOrNull() ?: return null
        cached = id to intervals
        return intervals
    }
}
