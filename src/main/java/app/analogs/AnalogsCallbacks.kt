package app.analogs

import app.cart.sync.CartItem
import app.cart.sync.SyncRequest
import app.cart4.CartItemSource
import app.cart4.CartRepository

/** What the cart's analogue block calls when the user adds an analogue. */
interface AddOfferHandler {
    fun addOffer(offerId: String)
}

/** Adds one offer to the MVP cart: a new line of amount 1, sent with the cart's current parameters. */
class AddOfferUseCase(
    private val commonInteractor: CartRepository,
    private val syncCartInteractor: CartItemSource,
) {
    suspend fun execute(offerId: String) {
        val addProduct = CartItem(
            intervalId = null,
            offerId = offerId,
            amount = 1,
            restore = false,
        )
        syncCartInteractor.buildCartItem(
            request = SyncRequest(forCart = listOf(addProduct)),
            items = commonInteractor.cartAvailability.value,
        )
    }
}
