/*
 * Describes a serializable level record with its texts, a percent, the next level's required sum,
 * remaining sum and title, and a double-bonus flag.
 */
package ru.sylalio.lanmenix.core.network.dto.branonex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so absent keys decode to empty strings, zeros or false.
 */
@Serializable
data class BranoNexLevelDescriptionApi(
    val name: String = "",
    val subtext: String = "",
    val percent: Double = 0.0,
    @SerialName("next_level_sum") val nextLevelSum: Double = 0.0,
    @SerialName("next_level_left") val nextLevelLeftSum: Double = 0.0,
    @SerialName("next_level_title") val nextLevelTitle: String = "",
    @SerialName("text") val description: String = "",
    @SerialName("can_have_double_bonus") val isDoubleBonusFeatureAvailable: Boolean = false
) : NetworkModel
