package app.cart.content

import app.cart4.CartResultUpdate
import app.recommendation2.RecommendationSlot
import ty0.AppAction

/**
 * Synchronises the local cart-item snapshot with the cart emitted on each result update
 * and fires the corresponding recommendation-holder slot events.
 *
 * This is the recommendation-analytics counterpart of [CartItemsSync]:
 * - Empty new cart  → [RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART]
 * - New cart differs (first load or count change) → [RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART]
 * - A loading state is emitted so the view can reload recommendations, unless the item count
 *   is unchanged and a matching item's quantity changed
 *
 * The [viewModel] snapshot of current items is updated on every invocation.
 */
internal class RecommendationSync(
    private val viewModel: CartViewModel,
) {
    /** Synchronises the cart items snapshot with [update] and fires the appropriate recommendation slot event. */
    suspend operator fun invoke(update: CartResultUpdate) {
        // This is the live list, not a copy, so clearing it below also affects any reader of the
        // same snapshot.
        val old = viewModel.currentItems
        val new = update.cartResult.cartItems
        if (new.isEmpty()) {
            viewModel.recommendationHolder
                .value.trackSlot(slot = RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART)
        } else if (old.isEmpty() || old.size != new.size) {
            viewModel.recommendationHolder
                .value.trackSlot(slot = RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART)
        } else {
            viewModel.recommendationHolder.value.trackSlot(slot = RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART)
            val byId = old.associateBy { it.cartItem.id }
            val quantityChanged = new.any { new -> (byId[new.cartItem.id]?.cartItem)?.let { it.quantity != new.cartItem.quantity } == true }
            // A quantity-only change keeps the current recommendations: the snapshot is refreshed
            // but no loading state is emitted.
            if (quantityChanged) {
                viewModel.currentItems.clear()
                viewModel.currentItems.addAll(new)
                return
            }
        }
        // Empty carts, size changes and unchanged quantities all reach here and ask the view to
        // reload recommendations.
        viewModel.recommendationHolder.emit(AppAction.Loading())
        viewModel.currentItems.clear()
        viewModel.currentItems.addAll(new)
    }
}
