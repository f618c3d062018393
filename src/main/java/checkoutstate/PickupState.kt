package checkoutstate

import app.cart.model.CartItem
import delivery.model.PickupInfo
import delivery.model.PickupPoint

/** Pickup as chosen in the checkout: the point, its dates, and which cart items it has or lacks. */
data class PickupState(
    val title: String = "",
    val pickupPoint: PickupPoint? = null,
    val pickupInfo: PickupInfo? = null,
    val isPickupSelected: Boolean = false,
    val availableItems: List<CartItem> = emptyList(),
    val unavailableItems: List<CartItem> = emptyList(),
) {
    /** The items a pickup order holds: those the chosen point has. */
    val items: List<CartItem> get() = availableItems

    fun hasPickup(): Boolean = pickupPoint != null

    fun pickupInfo(): PickupInfo? = pickupInfo

    fun pickupPoint(): PickupPoint? = pickupPoint
}
