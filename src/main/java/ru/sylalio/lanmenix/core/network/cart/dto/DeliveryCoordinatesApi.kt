/*
 * Serializable latitude and longitude pair, exchanged as a network model.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryCoordinatesApi(
    val latitude: Double,
    val longitude: Double
): NetworkModel
