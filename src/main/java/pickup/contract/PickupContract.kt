package pickup.contract

import delivery.model.PickupInfo
import delivery.model.PickupPoint
import navigation.CheckoutNavigator2.CheckoutEntryPoint

/** The pickup-point list's state (PickupViewModel): points can be taken from the checkout; the cart's stock is shown when it has products. */
data class PickupState(
    val checkoutEnabled: Boolean = false,
    val avcAvailable: Boolean = false,
)

/** What the pickup-point list tells its model. */
sealed interface PickupAction {
    /** The user takes the order at [pickupPoint]; [pickupInfo] is its stock for the cart, when known. */
    data class OrderPickupSelected(val pickupPoint: PickupPoint, val pickupInfo: PickupInfo?) : PickupAction

    /** The user opens a point's card. */
    data class PickupInfoLoaded(val info: PickupPoint) : PickupAction

    /** The list opens for [destination] (the checkout or elsewhere). */
    data class UpdateCheckout(val destination: CheckoutEntryPoint) : PickupAction
}

/** What the pickup-point list's model asks the screen to do once. */
sealed interface PickupEvent {
    data class ShowInfo(val info: PickupPoint) : PickupEvent
    data class OpenPickupPoint(val pickupPoint: PickupPoint) : PickupEvent
}
