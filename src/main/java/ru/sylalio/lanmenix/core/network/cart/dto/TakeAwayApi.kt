/*
 * Serializable pickup and delivery availability flags, read from snake_case JSON keys through
 * SerialName; either flag defaults to false when its key is absent.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class TakeAwayApi(
    @SerialName("is_pickup_available") val isPickupAvailable: Boolean = false,
    @SerialName("is_delivery_available") val isDeliveryAvailable: Boolean = false,
) : NetworkModel
