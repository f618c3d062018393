package taldavel

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

/**
 * Результат завершения оплаты через СберPay SDK
 */
data class FinishData(
    val orderId: String,
    val paymentType: ThankPagePaymentType
)
