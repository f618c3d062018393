/*
 * Serializable NetworkModel whose only field, coordinates, is encoded under that key as a
 * CoordinatesV4Api object.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class GeocodeAddressV4Request(
    val coordinates: CoordinatesV4Api,
) : NetworkModel
