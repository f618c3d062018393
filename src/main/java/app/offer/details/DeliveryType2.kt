/*
 * Models each delivery option as one subtype, each carrying only the fields it needs, plus a
 * shared numeric code.
 */
package app.offer.details

import java.util.Date

/**
 * code does not identify a subtype: 1 covers courier, preorder and ErDelivery, 2 both pickups, 3
 * standard and express.
 */
sealed class DeliveryType2(val code: Int) {
    object StandardDelivery : DeliveryType2(code = 3)

    object CourierDelivery : DeliveryType2(code = 1)

    data class DeliveryPreorder(val fromDate: Date) : DeliveryType2(code = 1)

    data class ErDelivery(
        val freeDeliveryFrom: Double,
        val isAllDay: Boolean,
        val isFreeDeliveryLocked: Boolean,
    ) : DeliveryType2(code = 1)

    data class Pickup(val count: Int) : DeliveryType2(code = 2)

    data class PickupPreorder(val count: Int, val fromDate: Date) : DeliveryType2(code = 2)

    object ExpressDelivery : DeliveryType2(code = 3)
}
