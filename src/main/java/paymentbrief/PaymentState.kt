package paymentbrief

import delivery.checkout.PaymentInfo

/** The payment block of the order form: shown once a way of receiving is chosen, with the chosen payment if any. */
data class PaymentState(
    val isVisible: Boolean = false,
    val selectedPayment: PaymentInfo? = null,
)
