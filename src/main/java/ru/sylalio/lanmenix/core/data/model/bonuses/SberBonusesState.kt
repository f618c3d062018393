/*
 * Models the outcome of a bonus balance lookup: a known balance, non-participation, a failed
 * lookup, or a zero balance.
 */
package ru.sylalio.lanmenix.core.data.model.bonuses

/** Состояние бонусов */
sealed class SberBonusesState {

    data class BalanceInfo(val balance: Int) : SberBonusesState()

    object NotParticipant : SberBonusesState()

    object CouldNotGetBalance : SberBonusesState()

    object ZeroBalance : SberBonusesState()

}
