/*
 * Models the cart screen as exactly one of four states; only Content carries the cart and its
 * display flags.
 */
package app.cart.state

import app.cart4.CartResult

sealed interface CartViewState {

    data object Idle : CartViewState
    data class Error(val initial: Boolean = false) : CartViewState // true если первичная загрузка
    data object Empty : CartViewState

    /**
     * Multiselect and the order button default to visible and enabled.
     */
    data class Content(
        val cart: CartResult = CartResult(),
        val notificationsByCartItemId: Map<*, *> = emptyMap<Any?, Any?>(),
        val multiselectVisible: Boolean = true,
        val makeOrderButtonEnabled: Boolean = true
    ) : CartViewState
}
