package app.region

/** Whether a point lies in a delivery zone, and whether e-prescription items may be delivered there. */
data class DeliveryStatus(
    val inDeliveryZone: Boolean,
    val allowed: Boolean,
)
