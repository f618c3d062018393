/*
 * Holds a cart item together with a catalogue offer as one repository model; equality compares
 * both fields.
 */
package app.cart.model

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartItemWithOffer(
    val cartItem: CartItem,
    val offer: OfferRepo,
): RepoModel {
    override fun toString(): String {
        return "CartItemWithOfferRepo(cartItem=$cartItem, offer=$offer)"
    }
}
