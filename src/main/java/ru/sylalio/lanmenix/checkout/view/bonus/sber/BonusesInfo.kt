/*
 * Models the Sber bonus block as loading, lacking balance info, or loaded with bonus figures and
 * display texts.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber

import app.user.model.UserState

sealed class BonusesInfo {

    data object Loading : BonusesInfo()

    data object NoBalanceInfo : BonusesInfo()

    /**
     * Only this case carries figures, and SberBonusState.Visible treats every other case as zero
     * usable bonuses and unavailable.
     */
    data class BonusesData(
        val sberBonusMaxThreshold: Int,
        val isAvailable: Boolean,
        val balance: Int,
        val bonusesCanUse: Int,
        val userState: UserState,
        val message: String,
        val tooltip: String
    ) : BonusesInfo()
}
