/*
 * Holds one cart snapshot and derives, when it is built, an item count and a list per availability
 * bucket.
 */
package app.cart.pricing

import cart.model.CartPromocodeRepo
import cart.model.CartSummaryRepo

data class CartResult(
    val cartItems: List<CartItemByType> = emptyList(),
    val promocode: CartPromocodeRepo = CartPromocodeRepo(),
    val summary: CartSummaryRepo = CartSummaryRepo(),
) {
    /**
     * Counts only items that are available and not delayed; the availability type is not checked
     * here.
     */
    val cartItemCount = cartItems.count { !it.cartItem.delay && it.cartItem.available }

    /**
     * Grouped once; a bucket with no items gives an empty list, not null.
     */
    private val itemsByType = cartItems.groupBy { it.type }
    val availableItems: List<CartItemByType> = itemsByType[ProductAvailability.AVAILABLE].orEmpty()
    val onlyPickupItems: List<CartItemByType> = itemsByType[ProductAvailability.ONLY_PICKUP].orEmpty()
    val preorderItems: List<CartItemByType> = itemsByType[ProductAvailability.PREORDER].orEmpty()
    val unavailableItems: List<CartItemByType> = itemsByType[ProductAvailability.UNAVAILABLE].orEmpty()
}
