/*
 * Models a bonus balance in one of two cases: with the known balance and usable amount, or without
 * them. Both cases carry the maximum threshold.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

sealed class BonusBalance {
    abstract val sberBonusMaxThreshold: Int

    data class BalanceInfo(
        val balance: Int,
        val bonusesCanUse: Int,
        override val sberBonusMaxThreshold: Int
    ) : BonusBalance()

    data class NoBalanceInfo(
        override val sberBonusMaxThreshold: Int
    ) : BonusBalance()
}
