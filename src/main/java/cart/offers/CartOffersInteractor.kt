/*
 * Builds the cart's offer-based figures by taking the active cart items from the cart repository
 * and pairing them with catalogue offers fetched by those items' ids. Every result starts from
 * getSelectableItems, so its active and delayed filter decides what is counted. The offer-based
 * methods load offers on each call, and loadOffersByIds reads the cart again on its own, so one
 * call reads the cart twice and the catalogue once.
 */
package cart.offers

import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartItemWithOffer
import offermatching.OfferMatcher
import offermatching.OfferSummary
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class CartOffersInteractor(
    private val cartRepo: CartRepository,
    private val catalogueRepo: RepoCatalogue,
) : AvcInteractor {

    override suspend fun loadCartOffers(): List<CartItemWithOffer> {
        val items = getSelectableItems()
        val offers = loadOffersByIds()

        // Items without an offer of the same id are dropped and cart order is kept; for ids [1, 2]
        // and offers for [2], only the pair for id 2 is returned.
        return items.mapNotNull { cartItem ->
            offers.find { it.id == cartItem.id }?.let { offer ->
                CartItemWithOffer(cartItem, offer)
            }
        }
    }

    override fun getSelectableItems(excludeDelayed: Boolean): List<CartItem> {
        return cartRepo.getCartItems().filter { isSelectable(it, excludeDelayed) }
    }

    /**
     * Weight is multiplied by amount for each paired item, so weight 200 with amount 3 adds 600;
     * items without an offer add nothing.
     */
    override suspend fun getTotalWeight(): Int = loadCartOffers().sumOf { it.offer.weight * it.cartItem.amount }

    /**
     * Ids come from a fresh cart read with the default excludeDelayed, so they follow the same
     * filter as the items they are matched against.
     */
    suspend fun loadOffersByIds() =
        catalogueRepo.getOffersByIdsSync(
            getSelectableItems().map { it.id }.toTypedArray()
        )

    /**
     * Checks the selectable items against their loaded offers
     */
    override suspend fun computeOfferMatches(): Boolean {
        val items = getSelectableItems()
        val offers = loadOffersByIds()
        return OfferMatcher.match(items, offers)
    }

    /**
     * Calculate total price for items
     */
    override fun getTotalPrice(): Double = getSelectableItems().sumOf { it.totalPrice }

    /**
     * Whether any selectable item has a recipe and comes from the EMIAS provider
     */
    override fun hasEmiasItem(): Boolean {
        // The provider check is an exact, case-sensitive match, and whitespace-only recipes count
        // as blank.
        return getSelectableItems()
            .any { it.recipe.isNotBlank() && it.provider == "emias" }
    }

    suspend fun getOfferSummary(): OfferSummary = OfferMatcher.summarize(loadOffersByIds())

    override fun getTotalCount(excludeDelayed: Boolean): Int {
        // This sums units, not cart lines: amounts 2 and 3 give 5.
        return getSelectableItems(excludeDelayed).sumOf { it.amount }
    }

    /**
     * Inactive items are always excluded; delayed ones are dropped only when excludeDelayed is
     * true.
     */
    private fun isSelectable(
        item: CartItem,
        excludeDelayed: Boolean
    ) = item.isActive && (!excludeDelayed || !item.delayed)
}
