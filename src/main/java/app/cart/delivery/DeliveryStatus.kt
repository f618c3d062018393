package app.cart.delivery

/** How and when a product can reach the buyer; parsed by name from the offer's state (DeliveryStatusParser). */
enum class DeliveryStatus {
    FAST_DELIVERY,
    PICKUP_HOUR,
    DELIVERY_DAY,
    DELIVERY_TOMORROW,
    DELIVERY_AFTER_TOMORROW,
    DELIVERY_ON_DATE,
    LONG_DELIVERY,
    DELIVERY_ER,
    PRE_ORDER,
    PICKUP_ONLY,
    PICKUP_ONLY_RECIPE,
    PICKUP_ONLY_ALCOHOL,
    PICKUP_ONLY_REGION,
    RECIPE_ONLY,
    NOT_AVAILABLE_ER_DELIVERY,
    NOT_AVAILABLE,
    OTHER,
}
