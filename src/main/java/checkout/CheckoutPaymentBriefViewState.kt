/*
 * UI state with a visibility flag and an optional selected payment, hidden with none selected by
 * default.
 */
package checkout

import delivery.checkout.PaymentInfo

data class CheckoutPaymentBriefViewState(
    val visible: Boolean = false,
    val selectedPayment: PaymentInfo? = null,
)
