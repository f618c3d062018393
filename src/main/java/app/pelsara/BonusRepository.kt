/*
 * Supplies cart bonus figures: it loads loyalty state and rate bands through UserRepository and
 * reads feature flags from RemoteConfig. loadStatus and loadBonusPreview store the derived
 * UserState in status, which getStatus, getAuthState and isAuthorized read; a failed loyalty load
 * resets it to FirstState. Bands from refreshRates, or cached ones, drive calculateBonusLimit and
 * bonusPercent.
 */
package app.pelsara

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.user.model.OfferRepository
import app.user.model.ParticipationStatus
import app.user.model.SberBonusThresholdRepo
import app.user.model.UserLoyalty
import app.user.model.UserState
import kotlin.math.min

class BonusRepository(
    private val repoUser: UserRepository,
    private val repoFirebase: RemoteConfig
) : CellInfoBase, SberBonusesInteractor {
    companion object
    /**
     * Empty until refreshRates gets a result; a failed refresh empties it again, so getRates falls
     * back to the cache.
     */
    private var loadedRates: List<SberBonusThresholdRepo> = listOf()
    private var status: UserState = UserState.FirstState

    /**
     * Picks the first band whose inclusive range holds sum, e.g. 1500.0 falls in a 1000 to 2000
     * band; null when none does.
     */
    private fun findRate(sum: Double): SberBonusThresholdRepo? {
        return getRates().firstOrNull { it.cartSumFrom <= sum && it.cartSumTo >= sum }
    }

    /**
     * Non-participants map to SecondState whatever their points; participants with 0 points map to
     * ThirdState; the others carry their balance.
     */
    private fun toStatus(loyalty: UserLoyalty): UserState =
        when {
            loyalty.participation != ParticipationStatus.PARTICIPANT -> UserState.SecondState
            loyalty.points == 0 -> UserState.ThirdState
            else -> UserState.BalanceInfo(loyalty.points)
        }

    override fun isSberBonusesEnabled(): Boolean =
        repoFirebase.isFeatureEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED)

    override fun getStatus(): UserState =
        status

    // The checkout reads the same bonus state: FirstState until a loyalty load succeeds.
    override fun getAuthState(): UserState = status

    override fun isAuthorized(): Boolean = status != UserState.FirstState

    /**
     * An empty phone still loads loyalty and updates status but returns Empty without the second
     * request; a failed second request also yields Empty, and only a failed loyalty load yields
     * Failed.
     */
    override suspend fun loadBonusPreview(phone: String, amount: Int, userId: String): OfferRepository {
        return repoUser.loadLoyalty(userId).getOrNull()
            ?.let { loyalty ->
                toStatus(loyalty)
                    .also { status = it }
                    .let { fetchedStatus ->
                        if (phone.isEmpty()) OfferRepository.Empty
                        else repoUser.loadNorvoVo(
                            phone = phone,
                            basketValue = amount,
                            userStatus = loyalty.participation.code,
                            userPoints = loyalty.points
                        ).getOrNull()
                            ?.let { loyaltyResponse ->
                                OfferRepository.Loaded(
                                    error = loyalty.message.isEmpty() && loyaltyResponse.isAvailable,
                                    points = loyalty.points,
                                    maxPoints = loyaltyResponse.withdraw,
                                    status = fetchedStatus,
                                    text = loyalty.message.takeIf { it.isNotEmpty() } ?: loyaltyResponse.tooltip,
                                    title = loyaltyResponse.text
                                )
                            }
                    }
                    ?: OfferRepository.Empty
            }
            ?: run {
                status = UserState.FirstState
                OfferRepository.Failed
            }
    }


    override fun isTaldaVelVisible(): Boolean {
        return !repoFirebase.isFeatureHidden(RemoteConfigKey.RC_SBER_BONUSES_HIDE_SBER_PAY)
    }


    /**
     * The bonus is sum times the band's percent, truncated and capped by limit: sum 1500.0 at 0.1
     * gives 150, so limit 100 returns 100; no band gives 0.
     */
    override fun calculateBonusLimit(sum: Double, limit: Int): Int {
        return min(limit, findRate(sum)?.let { (sum * it.percent).toInt() } ?: 0)
    }

    override suspend fun refreshRates() {
        loadedRates = repoUser.loadRates().getOrNull() ?: listOf()
    }

    override suspend fun loadStatus(userId: String): UserState {
        return (repoUser.loadLoyalty(userId).getOrNull()?.let { toStatus(it) } ?: UserState.FirstState)
            .also { status = it }
    }

    override fun bonusPercent(sum: Double): Int {
        // Turns the band's fraction into a whole percent, e.g. 0.1 becomes 10; 0 when no band
        // matches.
        return (100.0 * (findRate(sum)?.percent ?: 0.0)).toInt()
    }

    // Falls back to the cached rates while none have been loaded
    fun getRates() = loadedRates.ifEmpty { repoUser.cachedRates() ?: listOf() }
}
