/*
 * Serializable coordinate pair; lat and lon map to the JSON keys latitude and longitude.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IntervalCoordinatesApi(
    @SerialName(value = "latitude")
    val lat: Double,
    @SerialName(value = "longitude")
    val lon: Double
)
