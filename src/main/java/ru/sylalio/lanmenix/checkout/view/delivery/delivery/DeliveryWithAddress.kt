/*
 * Enabled, visible delivery state whose editable filled address comes from its own fields. It has
 * no chosen slot yet and uses the given free-delivery info.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

data class DeliveryWithAddress(
    val address: String,
    override val freeFromInfo: FreeFromInfo,
    val sberPrimeVisible: Boolean,
    val sberPrimeUrl: String,
    val extraAddress: String,
    val comment: String,
) : DeliveryState(
    addressInfo = DeliveryAddress.DeliveryAddressFilled(
        address = address,
        extraAddress = extraAddress,
        comment = comment
    ),
    freeFromInfo = freeFromInfo,
    deliveryTime = DeliverySlot.NotChosenSlot,
)
