package app.order.postcheckout

/** An item of the placed order as the post-checkout page lists it. */
data class PostCheckoutOrderItem(
    val id: String,
    val sku: String,
    val quantity: Int,
    val price: Double,
)
