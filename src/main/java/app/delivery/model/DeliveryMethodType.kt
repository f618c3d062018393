package app.delivery.model

/** How an order reaches the buyer: picked up at a pharmacy or delivered; UNKNOWN for what the server sends otherwise. */
enum class DeliveryMethodType {
    PICKUP,
    DELIVERY,
    UNKNOWN,
}
