/*
 * Decodes bonus information with its level and earn-info entries, mapping snake_case JSON keys
 * onto properties.
 */
package ru.sylalio.lanmenix.core.network.dto.user



import ru.sylalio.lanmenix.core.network.sber.dto.SberEarnInfoApi
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusesLevelApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SberBonusesInfoApi(
    @SerialName("max_bonuses") val maxBonuses: Long = 0L,
    @SerialName("level") val level: SberBonusesLevelApi = SberBonusesLevelApi(),
    @SerialName("earn_info") val earnInfoList: List<SberEarnInfoApi> = emptyList(),
) : NetworkModel
