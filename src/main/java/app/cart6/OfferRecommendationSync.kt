/*
 * Compares each incoming cart update with the item list kept from the previous call in the
 * facade's mutable offerRecommendations, logs an empty-cart or filled-cart slot on the tracker,
 * and usually posts a Loading action. The list is then overwritten with the update's items, so
 * each call diffs against the one before it.
 */
package app.cart6

import app.cart.pricing.CartResultUpdate
import app.model.RecommendationTracking.AnalyticsTracker
import app.recommendation2.RecommendationSlot
import app.state.AppAction

internal class OfferRecommendationSync(
    private val facade: CartOrderFacade,
) {

    suspend fun invokeWith(update: CartResultUpdate) {

        val tracker = facade.tracker
            val recommendations = facade.offerRecommendations
            val items = update.cartResult.cartItems

            // The branches cover every pair of sizes; Loading is skipped only when both lists are
            // non-empty, equal in size and some matching id changed quantity.
            when {
                recommendations.isEmpty() && items.isEmpty()
                -> {
                    (tracker.get() as AnalyticsTracker).track(RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART)
                    tracker.update(AppAction.Loading())
                }

                recommendations.isEmpty() && items.isNotEmpty()
                -> {
                    (tracker.get() as AnalyticsTracker).track(RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART)
                    tracker.update(AppAction.Loading())
                }

                recommendations.isNotEmpty() && items.isEmpty()
                -> {
                    (tracker.get() as AnalyticsTracker).track(RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART)
                    tracker.update(AppAction.Loading())
                }

                recommendations.size != items.size && items.isNotEmpty() -> {
                    (tracker.get() as AnalyticsTracker).track(RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART)
                    tracker.update(AppAction.Loading())
                }

                recommendations.size == items.size && items.isNotEmpty()
                -> {
                    (tracker.get() as AnalyticsTracker).track(RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART)
                    val map = recommendations.associateBy { it.cartItem.id }
                    // Items without a previous entry count as unchanged
                    val allSame = items.all { newItem ->
                        val oldItem = map[newItem.cartItem.id]
                        // Example: old [A×1, B×2] and new [A×1, B×3] gives false and no Loading;
                        // new [A×1, C×5] gives true because C has no entry.
                        oldItem == null || oldItem.cartItem.quantity == newItem.cartItem.quantity
                    }

                    if (allSame) {
                        tracker.update(AppAction.Loading())
                    }
                }
            }

            // Clearing before addAll replaces the stored list rather than appending to it.
            recommendations.clear()
            recommendations.addAll(items)
        }
}
