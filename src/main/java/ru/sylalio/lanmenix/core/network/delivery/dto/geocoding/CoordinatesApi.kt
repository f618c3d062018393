/*
 * Serializable latitude/longitude pair with full field names, separate from the lat/lon-named V4
 * coordinate type.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CoordinatesApi(
    val latitude: Double,
    val longitude: Double
) : NetworkModel
