package calculator

import app.cart.model.CartItem
import app.cart.model.TakeAwayAvailability
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** Cart sums the order summary (checkout.CheckoutViewModel) computes from the cart items and their offers. */
object CartCalculator {

    /**
     * What the items save against their old price: (old price - price) x amount for each item whose
     * offer (or, without one, the item itself) has an old price above the item's price.
     */
    fun calculateDiscount(items: List<CartItem>, offers: List<OfferRepo>): Double = items.sumOf { item ->
        val oldPrice = offers.firstOrNull { it.id == item.id }?.oldPrice ?: item.oldPrice
        if (oldPrice > item.price) (oldPrice - item.price) * item.amount else 0.0
    }

    /** A delayed item, or one the chosen mode (courier delivery or pickup) can't take, is left out of the order. */
    fun isUnavailable(delayed: Boolean, takeAway: TakeAwayAvailability, isDelivery: Boolean): Boolean =
        delayed || !takeAway.isAvailable(isDelivery)
}
