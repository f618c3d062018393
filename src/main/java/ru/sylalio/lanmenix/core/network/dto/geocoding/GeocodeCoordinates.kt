/*
 * Serializable latitude and longitude pair; both are required when decoding JSON.
 */
package ru.sylalio.lanmenix.core.network.dto.geocoding

import kotlinx.serialization.Serializable

@Serializable
data class GeocodeCoordinates(
    val lat: Double,
    val lon: Double,
)
