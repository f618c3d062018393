package app.cart.logging

/** The placed order as the ecommerce analytics report it: its id, items, coupon and prices. */
data class OrderItem(
    val orderId: Int = 0,
    val items: List<CartItemForLogging> = emptyList(),
    val coupon: String = "",
    val price: Double = 0.0,
    val originalPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
)
