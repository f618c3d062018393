package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Answer of the v4 address search (api/v4/geocode/points): the addresses found. */
@Serializable
data class AddressSearchResponseV4(
    val points: List<GeocodeAddressApiV4>
) : NetworkModel
