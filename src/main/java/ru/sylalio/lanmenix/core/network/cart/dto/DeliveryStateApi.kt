/*
 * Serializable delivery state whose JSON keys use snake_case names; both fields have defaults, so
 * missing keys decode as false and null coordinates.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryStateApi(
    @SerialName("delivery_state") val deliveryState: Boolean = false,
    @SerialName("address_coordinates") val addressCoordinates: DeliveryCoordinatesApi? = null
) : NetworkModel
