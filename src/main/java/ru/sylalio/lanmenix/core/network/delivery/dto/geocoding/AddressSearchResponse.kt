package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Answer of the v3 address search: the addresses found. */
@Serializable
data class AddressSearchResponse(
    val points: List<GeocodeAddressApi>
) : NetworkModel
