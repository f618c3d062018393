/*
 * Holds the cart's checkout choices as one immutable value whose defaults describe pickup with
 * nothing picked yet. The computed flags derive from these fields: two name the active method, the
 * others tell whether the chosen delivery or pickup step is complete.
 */
package app.cart2

import app.delivery.model.DeliveryMethodType
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartInitialRepo(
    val deliveryMethodType: DeliveryMethodType = DeliveryMethodType.PICKUP,
    val pickupPoint: String = "",
    val favoriteStores: List<String> = emptyList(),
    val delivery: CartDeliveryRepo = CartDeliveryRepo(),
    val intervalId: String = "",
    val paymentMethod: String = "",
    val bindingId: String = "",
    val saveCard: Boolean = false,
    val changeAmount: Int = 0,
    val bonuses: List<CartBonusesRepo> = emptyList(),
    val promocode: String = "",
    val couponIds: List<String> = emptyList(),
    val recipient: CartRecipientRepo = CartRecipientRepo(),
    val user: CartUserRepo = CartUserRepo(),
    val subscription: Boolean = false,
    val cart: List<CartItemShortRepo> = emptyList(),
): RepoModel {
    val isDelivery
        get() = deliveryMethodType == DeliveryMethodType.DELIVERY
    val isPickup
        get() = deliveryMethodType == DeliveryMethodType.PICKUP
    /**
     * False if delivery reports zero coordinates or no interval is chosen.
     */
    val isIntervalSelectable
        get() = !delivery.hasZeroCoordinates() && intervalId.isNotEmpty()
    /**
     * Both the point and the interval must be non-empty strings.
     */
    val isPickupReady
        get() = pickupPoint.isNotEmpty() && intervalId.isNotEmpty()
}
