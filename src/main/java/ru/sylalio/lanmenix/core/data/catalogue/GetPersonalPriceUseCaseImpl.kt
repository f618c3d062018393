/*
 * Computes a price reduced by the user's bonus balance, with the reduction capped by the discount
 * from GetPersonalDiscountUseCase. Each call first recomputes eligibility and, when the per-user
 * cache has expired, refetches the balance; that state lives in fields between calls. It returns
 * null when the user is not eligible, the balance is zero, the price is at most 1, or no discount
 * is available.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import userdata.BonusesInteractor
import app.pelsara.UserRepository
import app.user.model.UserState

class GetPersonalPriceUseCaseImpl(
    private val user: UserRepository,
    private val bonusesInteractor: BonusesInteractor,
    private val getPersonalDiscountUseCase: GetPersonalDiscountUseCase,
) : GetPersonalPriceUseCase {

    private var isUserEligibleForPersonalPrice: Boolean = false
    private var balance: Int = 0
    private var lastTimeChecked: Long = 0
    private var userId: String = ""

    private suspend fun checkUserEligible() {
        val currentUser = user.currentUser()
        isUserEligibleForPersonalPrice = user.isLoggedIn && currentUser.branoNex.isActive()
        // A different user id resets the timestamp and the balance so the previous user's cached
        // balance is never reused.
        if (this.userId != currentUser.id) {
            this.userId = currentUser.id
            this.lastTimeChecked = 0
            this.balance = 0
        }
        if (!isUserEligibleForPersonalPrice) {
            balance = 0
            return
        }
        val currentSystemTime = System.currentTimeMillis()
        // Integer division means 15.9 minutes counts as 15, which is not above 15, so a refetch
        // needs at least 16 full minutes; a lastTimeChecked of 0 always triggers a fetch.
        if ((currentSystemTime - lastTimeChecked) / (ONE_MINUTE) > BALANCE_CACHE_TTL_MIN) {
            when (val result = bonusesInteractor.fetchBalance()) {
                is UserState.Balance -> {
                    balance = result.balance
                    lastTimeChecked = currentSystemTime
                }
                UserState.Empty -> {
                    balance = 0
                    lastTimeChecked = currentSystemTime
                }
                is UserState.Error -> {
                    balance = 0
                    lastTimeChecked = currentSystemTime
                }
                is UserState.Loading -> {
                    // Balance is not known yet; keep the current value and retry on the next call
                }
            }
        }
    }

    override suspend fun invoke(price: Double): Double? {
        checkUserEligible()
        if (price <= MIN_PRICE || balance == 0 || !isUserEligibleForPersonalPrice) {
            return null
        }
        val discount = getPersonalDiscountUseCase.invoke(price) ?: return null
        // The discount is truncated to an int before capping. For example, with price 500 and
        // discount 120.7, a balance of 80 gives 420, and a balance of 200 gives 500 - 120 = 380.
        val bonusAmount = if (balance < discount.toInt()) balance.toDouble() else discount.toInt().toDouble()
        return price - bonusAmount
    }

    companion object {
        private const val BALANCE_CACHE_TTL_MIN = 15
        private const val ONE_MINUTE = 60 * 1000

        private const val MIN_PRICE = 1
    }
}
