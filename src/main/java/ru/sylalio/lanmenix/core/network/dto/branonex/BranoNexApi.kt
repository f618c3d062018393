/*
 * Holds one account's server JSON as a kotlinx.serialization model, mapping snake_case keys to
 * Kotlin properties and exposing it as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.branonex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a missing key decodes to that default, such as an absent
 * "levels" giving an empty map. Unannotated properties use their own names as keys, and only the
 * two verified flags can be changed after decoding.
 */
@Serializable
data class BranoNexApi(
    val active: Boolean = false,
    @SerialName("email_verified")
    var emailVerified: Boolean = false,
    val balance: Double = 0.0,
    val level: BranoNexLevel = BranoNexLevel.COPPER,
    @SerialName("phone_verified")
    var phoneVerified: Boolean = false,
    @SerialName("total_collected")
    val totalCollected: Double = 0.0,
    @SerialName("double_points_orders_left")
    val doubleBonusAfterOrderCount: Int = 0,
    @SerialName("about")
    val aboutProgramInfo: String = "",
    @SerialName("about_expire")
    val aboutProgramExpireInfo: String = "",
    @SerialName("levels")
    val levels: Map<String, BranoNexLevelDescriptionApi> = emptyMap(),
    @SerialName("bonus_expired")
    val bonusExpiredInfo: BranoNexBonusExpiredInfoApi = BranoNexBonusExpiredInfoApi(),
) : NetworkModel
