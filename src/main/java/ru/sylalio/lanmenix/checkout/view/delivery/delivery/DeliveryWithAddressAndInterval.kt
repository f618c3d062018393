/*
 * Visible, checked delivery state for a filled address: address, extra address and comment are
 * packed into a filled address info for DeliveryState, alongside the chosen slot.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState

data class DeliveryWithAddressAndInterval(
    val address: String,
    override val deliveryTime: DeliverySlot,
    override val freeFromInfo: FreeFromInfo,
    val sberPrimeVisible: Boolean,
    val sberPrimeUrl: String,
    val fastDelivery: Boolean,
    override val contactless: ContactlessState,
    val extraAddress: String,
    val comment: String,
) : DeliveryState(
    visible = true,
    checked = true,
    addressInfo = DeliveryAddress.DeliveryAddressFilled(address, extraAddress, comment),
    deliveryTime = deliveryTime,
)
