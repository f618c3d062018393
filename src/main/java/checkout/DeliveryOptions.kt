package checkout

/** The delivery's options: the dates offered and whether delivery is active (delivery.checkout.DeliveryViewModel). */
class DeliveryOptions(val dates: List<*>, val isActive: Boolean)
