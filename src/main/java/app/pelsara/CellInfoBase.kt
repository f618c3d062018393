package app.pelsara

import app.user.model.OfferRepository
import app.user.model.UserState

/** The partner-bonus (Sber bonuses) rules of a cart that BonusRepository keeps: the user's state, the bonus preview, the rates. */
interface CellInfoBase {
    fun isSberBonusesEnabled(): Boolean

    fun getStatus(): UserState

    suspend fun loadBonusPreview(phone: String, amount: Int, userId: String): OfferRepository

    fun isTaldaVelVisible(): Boolean

    fun calculateBonusLimit(sum: Double, limit: Int): Int

    suspend fun refreshRates()

    suspend fun loadStatus(userId: String): UserState

    fun bonusPercent(sum: Double): Int
}
