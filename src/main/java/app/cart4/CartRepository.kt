package app.cart4

import app.cart.pricing.CartUpdateReason
import app.cart2.CartInitialRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The MVP cart's state as its analogue replacement reads it. */
interface CartRepository {
    /** Each mapped cart with the reason it changed. */
    val cartUpdates: Flow<CartResultUpdate>

    /** The cart's delivery/pickup choice. */
    val cartAvailability: StateFlow<CartInitialRepo>

    /** The cart line id of the offer, null when it is not in the cart. */
    fun formatPrice(productId: String): String?

    /** The last mapped cart with the reason it changed, as the promo code block follows it. */
    val paymentOptions: StateFlow<CartResultUpdate>

    /** Hands a block's request (e.g. [CartAction.SetLoading]) to the cart screen. */
    suspend fun selectDelivery(action: CartAction)

    /** Reloads the cart for these parameters and publishes it with the reason. */
    suspend fun changeCart(cartInitial: CartInitialRepo, reason: CartUpdateReason? = null): Result<CartResult>

    /** Removes the chosen lines, then reloads the cart for these parameters. */
    suspend fun removeItem(cartInitial: CartInitialRepo): Result<CartResult>
}
