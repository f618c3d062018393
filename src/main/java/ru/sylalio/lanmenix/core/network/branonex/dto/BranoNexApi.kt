/*
 * Decodes a JSON object with kotlinx.serialization into account flags, balance figures, level data
 * and text fields, mapping the snake_case keys onto Kotlin properties.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a missing key decodes to false, zero, an empty string or map,
 * COPPER, or a default expired-info object instead of failing. Only the two verification flags are
 * var and can change after decoding.
 */
@Serializable
data class BranoNexApi(
    val active: Boolean = false,
    @SerialName("email_verified")
    var emailVerified: Boolean = false,
    val balance: Double = 0.0,
    val level: BranoNexLevelApi = BranoNexLevelApi.COPPER,
    @SerialName("phone_verified")
    var phoneVerified: Boolean = false,
    @SerialName("total_collected")
    val totalCollected: Double = 0.0,
    @SerialName("double_points_orders_left")
    val doubleBonusAfterOrderCount: Int = 0,
    @SerialName("about")
    val aboutProgramInfo: String = "",
    @SerialName("about_bonus")
    val aboutBonus: String = "",
    @SerialName("about_expire")
    val aboutProgramExpireInfo: String = "",
    val levels: Map<String, BranoNexLevelDescriptionApi> = emptyMap(),
    @SerialName("bonus_expired")
    val bonusExpiredInfo: BranoNexBonusExpiredInfoApi = BranoNexBonusExpiredInfoApi()
) : NetworkModel
