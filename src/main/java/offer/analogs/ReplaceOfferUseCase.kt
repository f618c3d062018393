/*
 * Swaps an offer in the cart for an analog with one sync request. The request sets the old offer's
 * amount to zero and adds one unit of the new offer, and it is sent with the current cart
 * availability.
 */
package offer.analogs

import app.cart.sync.CartItem
import app.cart.sync.SyncRequest
import app.cart4.CartItemSource
import app.cart4.CartRepository

/**
 * Swap product in the cart with the analog
 */
class ReplaceOfferUseCase(
    private val commonInteractor: CartRepository,
    private val syncCartInteractor: CartItemSource,
) {

    suspend fun execute(oldOfferId: String, newOfferId: String) {
        // Nothing happens when formatPrice returns null for the old offer. Otherwise its result
        // becomes the removed item's intervalId.
        val oldProduct = commonInteractor.formatPrice(productId = oldOfferId) ?: return

        val removeProduct = CartItem(
            intervalId = oldProduct,
            offerId = oldOfferId,
            amount = 0,
            restore = true,
        )

        val addProduct = CartItem(
            intervalId = null,
            offerId = newOfferId,
            amount = 1,
            restore = false,
        )

        val cartItems = SyncRequest(
            forCart = listOf(
                removeProduct,
                addProduct,
            )
        )

        // The current snapshot is read right before sending, not observed.
        val items = commonInteractor.cartAvailability.value

        syncCartInteractor.buildCartItem(
            request = cartItems,
            items = items
        )
    }
}
