/*
 * Wraps a counted list of TalviRioApi items from JSON.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * count_all has no default, so decoding fails without that key; a missing list decodes as empty.
 */
@Serializable
class TalviRioResponse(
    @SerialName("count_all") val countAll: Int,
    val list: List<TalviRioApi> = emptyList()
) : NetworkModel
