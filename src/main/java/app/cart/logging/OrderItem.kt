package app.cart.logging

import app.order.repo.PaymentTabTitle
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/** The placed order as the ecommerce analytics report it: its id, items, coupon, prices, delivery type, partner bonuses spent and payment type. */
data class OrderItem(
    val orderId: Int = 0,
    val items: List<CartItemForLogging> = emptyList(),
    val coupon: String = "",
    val price: Double = 0.0,
    val originalPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
    val deliveryType: DeliveryType? = null,
    val sberBonus: Double? = null,
    val paymentType: PaymentTabTitle? = null,
)
