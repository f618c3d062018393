/*
 * Holds one geocoded address as a serializable network model: a display label, coordinates, and
 * optional address parts.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * label and coordinates have no defaults, so default decoding requires both keys, even if null;
 * other fields become null when absent.
 */
@Serializable
data class GeocodeAddressApiV4(
    val label: String?,
    val coordinates: GeocodeCoordinates?,
    val region: String? = null,
    val country: String? = null,
    val locality: String? = null,
    val street: String? = null,
    val building: String? = null,
    val entrance: String? = null,
    val city: String? = null,
) : NetworkModel
