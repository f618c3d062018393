package domain

import app.user.model.UserState

/** The bank's bonus program's answer for a cart: loading, failed, or the user's points and what they may spend. */
sealed class BonusesInfo {
    object LoadingInfo : BonusesInfo()
    object Error : BonusesInfo()
    data class Loaded(
        val isAvailable: Boolean,
        val balance: Int,
        val bonusesCanUse: Int,
        val balanceState: UserState,
        val message: String,
        val tooltip: String,
    ) : BonusesInfo()
}
