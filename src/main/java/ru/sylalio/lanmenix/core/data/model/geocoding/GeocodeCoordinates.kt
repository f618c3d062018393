/*
 * Serializable latitude and longitude pair, nested as an address's optional coordinates.
 */
package ru.sylalio.lanmenix.core.data.model.geocoding

import kotlinx.serialization.Serializable

@Serializable
data class GeocodeCoordinates(
    val lat: Double,
    val lon: Double,
)
