/*
 * Bundles an order's id, cart lines, prices and promo code with nullable delivery, payment and
 * points-refund details; every property has a default, so it can be built empty.
 */
package ru.sylalio.lanmenix.core.data.model.logger

import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeExtended
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

data class OrderItemForLogging (
    val orderId: Int = 0,
    val cartList: List<CartItemForLogging> = listOf(),
    val orderPrice: Double = 0.0,
    val paidSum: Double = 0.0,
    val originalPrice: Double = 0.0,
    val promoCode: String = "",
    val deliveryType: DeliveryType? = null,
    val paymentMethod: PaymentTypeExtended? = null,
    val spasiboPointsRefund: Int? = null
)
