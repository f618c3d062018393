/*
 * Represents the screen as one of four states; only Info carries data, bundling the fast-delivery,
 * delivery and pickup states.
 */
package ru.sylalio.lanmenix.delivery.map.info

sealed class DeliveryScreenState {

    data class Info(
        val fastDeliveryState: FastDeliveryState,
        val deliveryState: DeliveryStatus,
        val pickupState: PickupState
    ) : DeliveryScreenState()

    object Loading : DeliveryScreenState()
    object Empty : DeliveryScreenState()
    object Failed : DeliveryScreenState()
}
