/*
 * Decides, from a delivery status and a has-date flag, whether an offer passes this filter.
 */
package app.cart.delivery

/**
 * Function value wrapping the private extension; for example (DELIVERY_DAY, false) gives false and
 * (FAST_DELIVERY, false) gives true.
 */
val predicate: (DeliveryStatus, Boolean) -> Boolean = { status, hasDate -> status.isDeliverable(hasDate) }

// Dated delivery statuses only count when the flag is set; statuses not listed never match.
private fun DeliveryStatus.isDeliverable(hasDate: Boolean): Boolean = when (this) {
    DeliveryStatus.LONG_DELIVERY,
    DeliveryStatus.DELIVERY_ER,
    DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY,
    DeliveryStatus.FAST_DELIVERY -> true

    DeliveryStatus.DELIVERY_TOMORROW,
    DeliveryStatus.DELIVERY_AFTER_TOMORROW,
    DeliveryStatus.DELIVERY_DAY,
    DeliveryStatus.DELIVERY_ON_DATE -> hasDate

    // Pickup, prescription, pre-order and NOT_AVAILABLE statuses match whatever the flag is.
    DeliveryStatus.PICKUP_HOUR,
    DeliveryStatus.PICKUP_ONLY,
    DeliveryStatus.RECIPE_ONLY,
    DeliveryStatus.NOT_AVAILABLE,
    DeliveryStatus.PICKUP_ONLY_ALCOHOL,
    DeliveryStatus.PICKUP_ONLY_RECIPE,
    DeliveryStatus.PRE_ORDER -> true

    else -> false
}
