/*
 * Public serializable latitude and longitude pair; decoding requires both Double fields, since
 * neither has a default.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable

@Serializable
data class GeocodeCoordinates(
    val lat: Double,
    val lon: Double,
)
