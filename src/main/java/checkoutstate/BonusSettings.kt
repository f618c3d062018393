package checkoutstate

import app.order.repo.PaymentResponse

/** The payment methods the server offers for this checkout. */
data class BonusSettings(
    val payments: List<PaymentResponse> = emptyList(),
) {
    /** Bonuses follow the payment method when an online payment is offered: then they are spent only with an online one. */
    fun isEnabled(): Boolean = payments.any { it.isAvailable && it.code.isOnlinePayment }
}
