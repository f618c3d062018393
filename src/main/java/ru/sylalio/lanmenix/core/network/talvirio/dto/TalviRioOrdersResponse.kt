/*
 * Serializable network model pairing a required count_all total with a list of orders that decodes
 * as empty when absent.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class TalviRioOrdersResponse(
    @SerialName("count_all") val countAll: Int,
    val list: List<TalviRioOrderApi> = emptyList(),
) : NetworkModel
