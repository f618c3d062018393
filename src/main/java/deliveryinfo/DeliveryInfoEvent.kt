package deliveryinfo

/** How the delivery-info sheet was left: the address chosen, dismissed to move the map, or edited. */
sealed interface DeliveryInfoEvent {
    data object Selected : DeliveryInfoEvent
    data object Cancelled : DeliveryInfoEvent
    data object Other : DeliveryInfoEvent
}
