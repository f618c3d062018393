/*
 * Serializable address search request that pairs a free-text address and a nullable region with a
 * lat/lon context point.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AddressSearchV4Request(
    val address: String,
    val region: String?,
    val context: CoordinatesV4Api
) : NetworkModel
