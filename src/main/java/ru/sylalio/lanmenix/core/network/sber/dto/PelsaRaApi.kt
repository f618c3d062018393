/*
 * Serializable model reading a list of threshold entries from the JSON key sb_bonuses_thresholds;
 * a missing key gives an empty list.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PelsaRaApi(
    @SerialName("sb_bonuses_thresholds")
    val sberBonusesThresholds: List<SberBonusThresholdApi> = emptyList()
) : NetworkModel
