/*
 * Serializable account state whose defaults make every field optional when decoding; getters
 * derive whole-number amounts and readiness flags from the stored values.
 */
package ru.sylalio.lanmenix.core.data.model.branonex

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNex(

    val active: Boolean = false,

    var emailVerified: Boolean = false,

    val balance: Double = 0.0,

    val level: BranoNexLevel = BranoNexLevel.COPPER,

    var phoneVerified: Boolean = false,

    val totalCollected: Double = 0.0,

    val doubleBonusAfterOrderCount: Int = 0,

    val aboutProgramInfo: String = "",

    val aboutProgramExpireInfo: String = "",

    val levelsDescriptions: Map<BranoNexLevel, BranoNexLevelDescription> = emptyMap(),

    val bonusExpiredInfo: BranoNexBonusExpiredInfo = BranoNexBonusExpiredInfo(),

    val aboutBonus: String = "",

    ) : RepoModel {

    /**
     * toInt truncates toward zero, so a balance of 12.9 reads as 12 and -0.5 as 0.
     */
    val balanceValue: Int
        get() = balance.toInt()

    val totalCollectedBonuses: Int
        get() = totalCollected.toInt()

    /**
     * phoneVerified is mutable, so this result can change after construction.
     */
    val isReadyToCollectBonuses: Boolean
        get() = active && phoneVerified

    /**
     * Requires active, phone and email verification all true; emailVerified is mutable too.
     */
    val isReadyToUseBonuses: Boolean
        get() = isReadyToCollectBonuses && emailVerified

}
