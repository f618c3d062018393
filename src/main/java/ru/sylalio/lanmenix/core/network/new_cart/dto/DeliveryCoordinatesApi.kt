/*
 * Serializable delivery coordinates; lat and lon default to 0.0 when missing from decoded input.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryCoordinatesApi(
    val lat: Double = 0.0,
    val lon: Double = 0.0,
) : NetworkModel
