package cart.mvi

import app.cart.api.CartItemRepo

/**
 * Changes the amount of the given cart item.
 */
data class OnItemAmountChanged(

    // cart item
    val cartItem: CartItemRepo,

    // amount for changing
    val amount: Int

) : CartEvent
