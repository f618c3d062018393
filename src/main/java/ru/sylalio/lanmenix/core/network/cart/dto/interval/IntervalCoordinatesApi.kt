/*
 * Holds one point's coordinates, with the short names lat and lon written to and read from the
 * JSON keys latitude and longitude.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntervalCoordinatesApi(
    @SerialName("latitude")
    val lat: Double,
    @SerialName("longitude")
    val lon: Double,
)
