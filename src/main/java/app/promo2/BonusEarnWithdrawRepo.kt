/*
 * Holds a bonus balance: amounts earned and withdrawable, whether withdrawal is allowed, and the
 * reason if not.
 */
package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BonusEarnWithdrawRepo(
    val id: Int = 0,
    val earn: Double = 0.0,
    val withdraw: Double = 0.0,
    val canWithdraw: Boolean = false,
    val reasonNotWithdraw: String = ""
) : RepoModel {
    fun earnAmount(): Double = earn

    val withdrawAmount: Double get() = withdraw

    /** Bonuses can be spent on this cart. */
    fun isActive(): Boolean = canWithdraw
}
