package sm

import analytics.AnalyticsEvent

/** The courier block was seen; whether courier delivery is enabled. */
class CourierShownEvent(isAvailable: Boolean) : AnalyticsEvent {
    override val name: String = "checkout_courier_shown"
    override val params: Map<String, Any?> = mapOf("is_available" to isAvailable)
}

/** The pickup block was seen; whether pickup is available. */
class PickupAvailabilityEvent(isAvailable: Boolean) : AnalyticsEvent {
    override val name: String = "checkout_pickup_shown"
    override val params: Map<String, Any?> = mapOf("is_available" to isAvailable)
}

/** The pickup block's price text as the user saw it. */
class PickupPriceEvent(price: String) : AnalyticsEvent {
    override val name: String = "checkout_pickup_price"
    override val params: Map<String, Any?> = mapOf("price" to price)
}
