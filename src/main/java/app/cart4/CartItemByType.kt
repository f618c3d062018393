/*
 * Pairs a cart item with the availability group it was sorted into.
 */
package app.cart4

import app.cart.pricing.ProductAvailability

import app.cart.api.CartItemRepo

data class CartItemByType(
    val cartItem: CartItemRepo,
    val type: ProductAvailability,
)
