/*
 * Serializable NetworkModel that wraps one GeocodeAddressApiV4, encoded under the address key.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class GeocodeAddressResponseV4Api(
    val address: GeocodeAddressApiV4,
) : NetworkModel
