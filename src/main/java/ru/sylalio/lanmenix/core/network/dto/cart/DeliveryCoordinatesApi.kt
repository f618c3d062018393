/*
 * Serializable latitude and longitude pair with no defaults, so decoding fails when either key is
 * missing.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryCoordinatesApi(
    val latitude: Double,
    val longitude: Double
) : NetworkModel
