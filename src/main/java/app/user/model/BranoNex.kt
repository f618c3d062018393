package app.user.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The user's state in the bonus program. */
@Serializable
data class BranoNex(
    val isActive: Boolean = false,
    val isEmailVerified: Boolean = false,
    val balance: Double = 0.0,
    val level: BranoNexLevel = BranoNexLevel.COPPER,
    val isPhoneVerified: Boolean = false,
    val totalCollected: Double = 0.0,
    val doubleBonusAfterOrderCount: Int = 0,
    val aboutProgramInfo: String = "",
    val aboutBonus: String = "",
    val aboutProgramExpireInfo: String = "",
    val levelsDescriptions: Map<BranoNexLevel, BranoNexLevelDescription> = emptyMap(),
    val bonusExpiredInfo: BonusExpiredInfo = BonusExpiredInfo()
) : RepoModel {
    val balanceInt: Int get() = balance.toInt()
    val totalCollectedInt: Int get() = totalCollected.toInt()
    fun isActiveAndPhoneVerified(): Boolean = isActive && isPhoneVerified

    /** Active with both the phone and the e-mail confirmed. */
    fun isFullyVerified(): Boolean = isActiveAndPhoneVerified() && isEmailVerified
}
