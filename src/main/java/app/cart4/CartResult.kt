/*
 * Holds one mapped cart response and splits its items into availability groups, all computed once
 * at construction.
 */
package app.cart4

import app.cart.pricing.ProductAvailability

import cart.model.CartPromocodeRepo
import cart.model.CartSummaryRepo

data class CartResult(
    val cartItems: List<CartItemByType> = emptyList(),
    val promocode: CartPromocodeRepo = CartPromocodeRepo(),
    val summary: CartSummaryRepo = CartSummaryRepo(),
) {
    /**
     * Reads the items' own delay and available flags, not their assigned type, so it can differ
     * from the available group's size.
     */
    val eligibleCount: Int = cartItems.count { !it.cartItem.delay && it.cartItem.available }
    /**
     * Groups with no items become empty lists below, never null.
     */
    private val itemsByType = cartItems.groupBy { it.type }
    val available = itemsByType[ProductAvailability.AVAILABLE].orEmpty()
    val onlyPickup = itemsByType[ProductAvailability.ONLY_PICKUP].orEmpty()
    val preorder = itemsByType[ProductAvailability.PREORDER].orEmpty()
    val unavailable = itemsByType[ProductAvailability.UNAVAILABLE].orEmpty()
}
