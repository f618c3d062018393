package offermatching

import app.cart.model.CartItem
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** The cart's loaded offers (CartOffersInteractor.getOfferSummary). */
class OfferSummary(val offers: List<OfferRepo>)

/** Matches the cart's items against their loaded offers. */
object OfferMatcher {
    /** True when every item has a loaded offer of the same id. */
    fun match(items: List<CartItem>, offers: List<OfferRepo>): Boolean = items.all { item -> offers.any { it.id == item.id } }

    fun summarize(offers: List<OfferRepo>): OfferSummary = OfferSummary(offers)
}
