package app.cart4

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
}
