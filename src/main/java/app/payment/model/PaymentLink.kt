package app.payment.model

/** A link inside a payment method's message. */
data class PaymentLink(
    val id: String = "",
    val text: String = "",
    val action: String = "",
)
