/*
 * Holds the JSON flags for pickup and delivery; a missing key decodes as false, so both options
 * default to unavailable.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class TakeAwayApi(
    @SerialName("is_pickup_available")
    val isPickupAvailable: Boolean = false,
    @SerialName("is_delivery_available")
    val isDeliveryAvailable: Boolean = false
) : NetworkModel
