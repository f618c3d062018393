package checkoutstate

import app.order.repo.PaymentResponse

/** The payment methods the server offers for this checkout. */
data class BonusSettings(
    val payments: List<PaymentResponse> = emptyList(),
)
