/*
 * Holds decoded bonus data: a maximum, a nested level and earn entries; absent keys become zero, a
 * default level or an empty list.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SberBonusesInfoApi(
    @SerialName("max_bonuses") val maxBonuses: Long = 0L,
    val level: SberBonusesLevelApi = SberBonusesLevelApi(),
    @SerialName("earn_info") val earnInfoList: List<SberEarnInfoApi> = emptyList(),
) : NetworkModel
