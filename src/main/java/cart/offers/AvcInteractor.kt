package cart.offers

import app.cart.model.CartItem
import app.cart.model.CartItemWithOffer
import calculator.CartCalculator
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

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

    // The order summary's (checkout.CheckoutViewModel) names for the sums above.
    fun getPrice(): Double = getTotalPrice()

    fun getItemsCount(): Int = getTotalCount()

    suspend fun getBonusCount(): Int = getTotalWeight()

    suspend fun getOffers(): List<OfferRepo> = loadCartOffers().map { it.offer }

    /** What the selectable items save against their old prices. */
    suspend fun getDiscount(): Double = CartCalculator.calculateDiscount(getSelectableItems(), getOffers())
}
