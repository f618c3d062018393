package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Body of the v3 address search (api/v3/geocode/points): the typed text and the point to search around. */
@Serializable
data class AddressSearchRequest(
    val query: String,
    val location: CoordinatesApi
) : NetworkModel
