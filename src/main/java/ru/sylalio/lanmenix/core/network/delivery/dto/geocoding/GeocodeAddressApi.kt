/*
 * Holds one geocoded address from the delivery network API as a serializable model, with its
 * coordinates nested as a separate object.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only city and region have defaults, so a payload may omit them and they decode as null.
 */
@Serializable
data class GeocodeAddressApi(
    val label: String?,
    val country: String?,
    val locality: String?,
    val street: String?,
    val building: String?,
    val entrance: String?,
    val coords: GeocodeCoordinates?,
    val city: String? = null,
    val region: String? = null
) : NetworkModel
