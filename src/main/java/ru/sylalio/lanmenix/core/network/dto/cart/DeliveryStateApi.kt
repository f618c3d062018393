/*
 * Serializable delivery state holding a flag and optional address coordinates, where absent
 * delivery_state decodes as false and absent address_coordinates as null.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryStateApi(
    @SerialName("delivery_state") val deliveryState: Boolean = false,
    @SerialName("address_coordinates") val addressCoordinates: DeliveryCoordinatesApi? = null
) : NetworkModel
