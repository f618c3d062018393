/*
 * Pairs an order id with its ThankPagePaymentType, with data-class value equality.
 */
package app.checkout.state

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

data class CheckoutFinishData(
    val orderId: Int,
    val paymentType: ThankPagePaymentType
)
