package app.checkout.screen

import cart.mvi.FormattedMessage
import payment.order.PaymentState

/**
 * Checkout events the cart facade sends: a message with an optional icon, or an error carrying
 * the payment state that raised it.
 */
sealed interface CartEvent {
    data class Message(
        val title: FormattedMessage,
        val message: FormattedMessage,
        val icon: Int? = null,
        val isLogEnabled: Boolean = false,
    ) : CartEvent

    data class Error(val state: PaymentState) : CartEvent
}
