/*
 * Serializable wrapper whose single address field carries a GeocodeAddressApi value.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable

@Serializable
internal data class GeocodeAddressResponseApi(
    val address: GeocodeAddressApi,
)
