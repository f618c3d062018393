package paymentutils

import app.cart.payment.findBinding
import app.payment.model.PaymentCardDto

/**
 * The payment to select among [payments]: the available one with [paymentCode] and [cardId], else the first available
 * one; with [pickCheapest] (the delivery choice changed) the first available one, whatever was selected before.
 */
fun findBinding(
    payments: List<PaymentCardDto>,
    cardId: String,
    paymentCode: String,
    pickCheapest: Boolean,
): PaymentCardDto? = payments.findBinding(code = paymentCode, bindingId = cardId, sbpFallback = pickCheapest)
