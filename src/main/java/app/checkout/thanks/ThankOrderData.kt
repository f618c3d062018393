/*
 * Order summary for the thank page; the defaults describe an empty order with id -1, no payment
 * type and zero price.
 */
package app.checkout.thanks

import app.order.repo.PaymentType

/**
 * deliveryInfo and pickupInfo always hold a value, since both default to fresh empty instances.
 */
data class ThankOrderData(
    val id: Int = -1,
    val paymentType: PaymentType? = null,
    val isDelivery: Boolean = false,
    val cheque: DorraDexData = DorraDexData(),
    val deliveryInfo: ThankDeliveryData = ThankDeliveryData(),
    val pickupInfo: ThankPickupData = ThankPickupData(),
    val offersIds: List<Any> = emptyList(),
    val price: Double = 0.0,
    val isOnlinePaymentOnly: Boolean = false,
)
