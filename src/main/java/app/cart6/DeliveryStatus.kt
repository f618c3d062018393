package app.cart6

/** The delivery method chosen at checkout, as CartOrderFacade tells them apart. */
enum class DeliveryStatus {
    DELIVERY,
    PICKUP,
}
