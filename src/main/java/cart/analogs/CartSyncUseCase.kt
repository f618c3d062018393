/*
 * Adds one offer to the cart by building a single-item sync request, with quantity one and no
 * delay, and sending it together with the current cart state.
 */
package cart.analogs

import app.cart.api.SyncRequest
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.ResourceProvider

class CartSyncUseCase(
    private val syncCartInteractor: ResourceProvider,
    private val cartCommonInteractor: CartCommonInteractor,
) {
    suspend fun syncCart(pinOfferId: String) {
        val syncRequest = SyncRequest(
            listOf(
                SyncRequest.Item(
                    null,
                    offerId = pinOfferId,
                    quantity = 1,
                    delay = false,
                ),
            ),
        )
        // cartState.value is read at call time, so the request is paired with the cart state as it
        // stands at that moment.
        syncCartInteractor.fetchInfo(syncRequest, cartCommonInteractor.cartState.value)
    }
}
