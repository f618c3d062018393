package app.cart.content

import app.cart4.CartItemByType
import app.cart4.CartResultUpdate
import app.recommendation2.RecommendationSlot

/**
 * Synchronises the local cart-item snapshot with the cart emitted on each result update
 * and fires the corresponding recommendation-slot analytics events.
 *
 * Slot selection logic:
 * - Empty new cart  → [RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART]
 * - New cart differs (first load or count change) → [RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART]
 * - Same item count and no matching item's quantity changed → same filled-cart slot
 *
 * The [viewModel] snapshot of current items is updated on every invocation so subsequent
 * calls can diff against the most recent state.
 */
internal class CartItemsSync(
    private val viewModel: CartViewModel,
) {
    /** Synchronises the cart items snapshot with [update] and fires the appropriate slot event. */
    suspend operator fun invoke(update: CartResultUpdate) {
        val items: List<CartItemByType> = viewModel.currentItems
        val new = update.cartResult.cartItems
        // An empty cart flushes analytics right away; the filled-cart branches do not flush here.
        if (new.isEmpty()) {
            (viewModel.analytics.value).apply {
                trackSlot(slot = RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART)
                flush()
            }
        } else if (items.isEmpty() || items.size != new.size) {
            (viewModel.analytics.value).apply {
                trackSlot(slot = RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                trackFilledCart(new.map { it.cartItem.sku })
            }
        } else {
            // Items are matched by id, so an item whose id is new compares as unchanged rather
            // than changed.
            val old = items.associateBy { it.cartItem.id }
            // True only when an id present in both snapshots has a different quantity; a pure
            // quantity edit therefore fires no slot event.
            val quantityChanged = new.any { new -> (old[new.cartItem.id]?.cartItem)?.let { it.quantity != new.cartItem.quantity } == true }

            if (!quantityChanged) {
                (viewModel.analytics.value).apply {
                    trackSlot(slot = RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                    trackFilledCart(new.map { it.cartItem.sku })
                }
            }
        }
        // The snapshot is replaced on every path, including the quantity-only path that tracks
        // nothing, so the next update diffs against this one.
        viewModel.currentItems.clear()
        viewModel.currentItems.addAll(new)
    }
}
