/*
 * Delivery state with a disabled address: visible and checked but closed, with the slot hidden and
 * no free-from info, while disabledReason overrides the parent's value.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import app.checkout.delivery.DisabledReason

data class DeliveryWithDisabledAddress(
    val sberPrimeVisible: Boolean,
    val sberPrimeUrl: String,
    override val disabledReason: DisabledReason,
    val address: String,
    val extraAddress: String,
) : DeliveryState(
    visible = true,
    checked = true,
    open = false,
    addressInfo = DeliveryAddress.DeliveryAddressDisabled(address, extraAddress),
    deliveryTime = DeliverySlot.HiddenSlot,
    freeFromInfo = FreeFromInfo.NoFreeFrom,
)
