package app.analogs2

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.ResourceProvider
import app.cart.api.SyncRequest

class FastAnalogsSyncUseCase(
    private val commonInteractor: CartCommonInteractor,
    private val syncCartInteractor: ResourceProvider
) {
    suspend fun syncFastAnalogs(productId: String, analogId: String) {
        // Does nothing when the product is not in the cart.
        val itemId = commonInteractor.findCartId(productId) ?: return

        // The original keeps its cart id and quantity 0; the analog has no cart id yet and
        // quantity 1. Both go at once (no delayed sync).
        val items = listOf(
            SyncRequest.Item(itemId, productId, 0, delay = false),
            SyncRequest.Item(null, analogId, 1, delay = false),
        )

        syncCartInteractor.fetchInfo(SyncRequest(items), commonInteractor.cartState.value)
    }
}
