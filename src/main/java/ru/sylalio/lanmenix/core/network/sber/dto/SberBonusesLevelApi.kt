/*
 * Nested level of the bonus data, holding next sum and next bonus; each is zero when absent from
 * JSON.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SberBonusesLevelApi(
    @SerialName("next_sum") val nextSum: Int = 0,
    @SerialName("next_bonus") val nextBonus: Int = 0,
) : NetworkModel
