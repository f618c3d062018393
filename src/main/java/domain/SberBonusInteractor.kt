package domain

import app.pelsara.CellInfoBase
import app.pelsara.UserRepository
import app.user.model.OfferRepository

/** The bank's bonus program as the checkout's Sber bonus block asks it: its rates and the points a cart may spend. */
class SberBonusInteractor(private val bonuses: CellInfoBase, private val repoUser: UserRepository) {

    /** Loads the program's rates (what share of a sum may be paid in points). */
    suspend fun fetchBonusSettings() = bonuses.refreshRates()

    fun isBonusEnabled(): Boolean = bonuses.isSberBonusesEnabled()

    /**
     * The user's points and how many of them pay for [amount]. The program answers by the user's phone and the sum
     * (this version's preview takes no payment code nor card binding).
     */
    suspend fun getSberBonuses(paymentCode: String, amount: Int, bindingId: String?): BonusesInfo {
        val user = repoUser.getUser()
        return when (val preview = bonuses.loadBonusPreview(user.phone, amount, user.id)) {
            is OfferRepository.Loaded ->
                BonusesInfo.Loaded(preview.error, preview.points, preview.maxPoints, preview.status, preview.title, preview.text)
            else -> BonusesInfo.Error
        }
    }

    /** The most points the program's rate lets pay for [amount]. */
    fun getMaxBonuses(amount: Double): Int = bonuses.calculateBonusLimit(amount, Int.MAX_VALUE)
}
