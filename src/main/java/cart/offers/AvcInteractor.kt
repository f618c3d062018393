package cart.offers

import app.cart.model.CartItem
import app.cart.model.CartItemWithOffer

/**
 * The cart's items with their offers, as the delivery, pickup and address screens read them
 * (implemented by CartOffersInteractor, bound in RepoCartStartupModule).
 */
interface AvcInteractor {
    suspend fun loadCartOffers(): List<CartItemWithOffer>

    fun getSelectableItems(excludeDelayed: Boolean = false): List<CartItem>

    suspend fun getTotalWeight(): Int

    suspend fun computeOfferMatches(): Boolean

    fun getTotalPrice(): Double

    /** Whether the cart holds an item on an electronic (EMIAS) prescription. */
    fun hasEmiasItem(): Boolean

    fun getTotalCount(excludeDelayed: Boolean = false): Int
}
