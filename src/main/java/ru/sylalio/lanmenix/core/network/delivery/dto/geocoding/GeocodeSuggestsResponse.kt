package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Ответ API на запрос списка адресов
 */
@Serializable
internal data class GeocodeSuggestsResponse(
    val points: List<GeocodeSuggestApi>
) : NetworkModel
