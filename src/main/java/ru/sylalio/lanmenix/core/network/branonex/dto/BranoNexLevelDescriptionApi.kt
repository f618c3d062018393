/*
 * Describes a level decoded with kotlinx.serialization, mapping snake_case JSON keys such as
 * "text" onto differently named properties.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each property has a default, so a key missing from the payload decodes as an empty string, 0.0
 * or false rather than failing.
 */
@Serializable
data class BranoNexLevelDescriptionApi(
    val name: String = "",
    val subtext: String = "",
    val percent: Double = 0.0,
    @SerialName(value = "next_level_sum") val nextLevelSum: Double = 0.0,
    @SerialName(value = "next_level_left") val nextLevelLeftSum: Double = 0.0,
    @SerialName(value = "next_level_title") val nextLevelTitle: String = "",
    @SerialName(value = "text") val description: String = "",
    @SerialName(value = "can_have_double_bonus") val isDoubleBonusFeatureAvailable: Boolean = false
) : NetworkModel
