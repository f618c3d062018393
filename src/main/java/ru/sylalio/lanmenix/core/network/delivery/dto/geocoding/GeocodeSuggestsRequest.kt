/*
 * Serializable request model that pairs an address string with CoordinatesV4Api coordinates;
 * neither field has a default, so both are always required.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class GeocodeSuggestsRequest(
    val address: String,
    val coordinates: CoordinatesV4Api
) : NetworkModel
