package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkModel

/**
 * Every field has a default, so missing keys decode to zero max bonuses, a default level and empty
 * earn info.
 */
@Serializable
data class SberBonusesInfoApi(
    @SerialName("max_bonuses") val maxBonuses: Long = 0L,
    @SerialName("level") val level: SberBonusesLevelApi = SberBonusesLevelApi(),
    @SerialName("earn_info") val earnInfoList: List<SberEarnInfoApi> = emptyList(),
) : NetworkModel
