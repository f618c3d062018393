package takeaway

/** How a cart item can be taken: stored in the `isPickupAvailable` and `isDeliveryAvailable` columns of `cart_item`. */
data class TakeAwayDbEntity(
    val isPickupAvailable: Boolean = false,
    val isDeliveryAvailable: Boolean = false,
)
