/*
 * Serializable coordinate pair with short lat/lon names; AddressSearchV4Request carries one as its
 * context.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CoordinatesV4Api(
    val lat: Double,
    val lon: Double,
) : NetworkModel
