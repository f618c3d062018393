package cart.mvi

import app.cart.api.CartItemRepo

/**
 * Moves a cart item between the cart and the delayed list.
 */
data class OnChangeDelayedItemClick(

    // cart item
    val cartItem: CartItemRepo,

    // (true) - move in delayed, (false) - move in cart
    val targetDelayed: Boolean

) : CartEvent
