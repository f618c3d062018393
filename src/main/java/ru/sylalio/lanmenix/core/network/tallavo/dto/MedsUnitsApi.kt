package ru.sylalio.lanmenix.core.network.tallavo.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The dosage units the server finds for a medicine's name. */
@Serializable
data class MedsUnitsApi(
    val data: List<MedsUnitApi> = emptyList(),
) : NetworkModel {
    @Serializable
    data class MedsUnitApi(
        val unit: String? = null,
        val volume: Double? = null,
    ) : NetworkModel
}
