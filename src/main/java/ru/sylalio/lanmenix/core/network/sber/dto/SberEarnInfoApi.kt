/*
 * Serializable model that maps snake_case order-sum bounds and a bonuses count from JSON; each
 * field falls back to zero when absent.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SberEarnInfoApi(
    @SerialName("min_order_sum")
    val minOrderSum: Long = 0,
    @SerialName("max_order_sum")
    val maxOrderSum: Long = 0,
    val bonuses: Long = 0,
) : NetworkModel
