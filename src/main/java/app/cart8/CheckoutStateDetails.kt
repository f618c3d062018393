/*
 * Models the checkout area as a closed set of states, so a when over it can cover Idle, Empty,
 * Error and Content without an else branch.
 */
package app.cart8

import app.cart.pricing.CartResult

sealed interface CheckoutStateDetails {
    data object Idle : CheckoutStateDetails
    data object Empty : CheckoutStateDetails
    data class Error(val initial: Boolean = false) : CheckoutStateDetails

    data class Content(
        val cart: CartResult = CartResult(),
        val notificationsByCartItemId: Map<String, String> = emptyMap(),
        val multiselectVisible: Boolean = true,
        val makeOrderButtonEnabled: Boolean = true
    ) : CheckoutStateDetails
}
