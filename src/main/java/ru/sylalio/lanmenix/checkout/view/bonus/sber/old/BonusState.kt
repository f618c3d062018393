/*
 * Lists checkout bonus states as a sealed hierarchy. Each case fixes two flags through the base
 * constructor and carries the BonusBalance along with its own options. Callers can branch on the
 * case, or read only enabled and withdrawable.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

/**
 * Only Unavailable sets enabled to false. Only EnabledByPartnerPickupPoint,
 * EnabledWithCardOrTaldaVel, DisabledForTaldaVel and EnabledWithOnlinePayment set withdrawable to
 * true.
 */
sealed class BonusState(val enabled: Boolean, val withdrawable: Boolean) {

    object Unavailable : BonusState(false, false)

    data class EnabledByPartnerPickupPoint(
        val info: BonusBalance,
        val canUseInPickupPoint: Boolean,
        val taldaVelCanBeUsed: Boolean
    ) : BonusState(true, true)

    /**
     * Holds two lambdas, so the generated equals compares them by reference, and two otherwise
     * matching states can be unequal.
     */
    data class DisabledByPartnerPickupPoint(
        val info: BonusBalance,
        val canUseInPickupPoint: Boolean,
        val taldaVelCanBeUsed: Boolean,
        val isOnlineAvailable: Boolean,
        val sberBonusesHidden: Boolean,
        val onClick: () -> Unit,
        val onCatchException: (Throwable) -> Unit
    ) : BonusState(true, false)

    data class EnabledWithCardOrTaldaVel(
        val info: BonusBalance,
        val checked: Boolean,
        val withdrawEnabled: Boolean,
        val taldaVelEnabled: Boolean,
        val sberBonusesHidden: Boolean
    ) : BonusState(true, true) {
        /**
         * Recomputed on every read and left out of equals. For example, BalanceInfo(500, 200,
         * 1000) gives 200, and NoBalanceInfo(1000) gives 0.
         */
        val bonusesCanUse get() = (info as? BonusBalance.BalanceInfo)?.bonusesCanUse ?: 0
    }

    data class DisabledForTaldaVel(val info: BonusBalance) : BonusState(true, true)

    data class EnabledWithPickupCash(
        val sberBonusesHidden: Boolean,
        val isOnlineAvailable: Boolean,
        val info: BonusBalance
    ) : BonusState(true, false)

    data class DisabledByPaymentType(val info: BonusBalance) : BonusState(true, false)

    data class DisabledWithSbpPayment(val info: BonusBalance) : BonusState(true, false)

    data class DisabledWithInstallmentPayment(val info: BonusBalance) : BonusState(true, false)

    data class DisabledByBank(val info: BonusBalance, val taldaVelCanBeUsed: Boolean) : BonusState(true, false)

    data class EnabledWithOnlinePayment(val info: BonusBalance, val taldaVelCanBeUsed: Boolean) :
        BonusState(true, true)

    data class DisabledByTaldaVelProblems(val info: BonusBalance) : BonusState(true, false)
}
