/*
 * Loads offer recommendations for a screen state and reports clicks and impressions on the
 * returned offers. A call to getRecommendations passes through fetchOffers, which picks a
 * RecommendationSlot, and then loadOffers, which picks the authorized or not-authorized caller
 * based on the user's login state. The chosen slot is stored in listType and shared with
 * onItemClicked and onOfferReported, so those events carry the slot of the latest load. Statuses
 * that cannot yield offers come back as Result.failure rather than being thrown.
 */
package app.recommendation.offer

import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.neon.NeonReporter
import productlist.ActivityStatus
import productlist.RecommendationContract
import app.recommendation2.RecommendationSlot
import app.recommendation.AltCaller
import app.recommendation.Caller
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import app.pelsara.UserRepository

class RecommendationPresenter(
    private val recommendationAuthorizedUseCase: Caller,
    private val recommendationNotAuthorizedUseCase: AltCaller,
    private val analytics: AnalyticsManager,
    private val repoUser: UserRepository,
    private val neonReporter: NeonReporter
) : RecommendationContract {

    /**
     * Null until the first loadOffers call, so events reported before that pass a null offerSet;
     * each later load overwrites it.
     */
    private var listType: RecommendationSlot? = null

    override fun onItemClicked(offer: OfferRepo, position: Int, sessionId: String?) {
        // The analytics event is sent at once, then the same report as onOfferReported follows
        // with the current slot.
        analytics.trackEvent("item_clicked",
            ParamPair("block_name", "kt_rec"),
            ParamPair("item_id", offer.id),
            sendImmediately = true)
        neonReporter.report(
            ean = offer.ean,
            offerSet = listType,
            strategy = offer.strategy,
            position = position,
            sessionId = sessionId
        )
    }

    override fun onItemTitleShown(itemTitle: String) {
    }

    override suspend fun getRecommendations(status: ActivityStatus): Result<List<OfferRepo>> {
        // Eight statuses fail here, and only ActiveOffer, ActiveEan, OutStockEan and OfferOutStock
        // pass on unchanged. ActiveEan and OutStockEan still fail in fetchOffers, so only the two
        // offer statuses can succeed through this path.
        val fetchArgumentType: ActivityStatus = when (status) {
            is ActivityStatus.Idle,
            is ActivityStatus.Loading,
            is ActivityStatus.Empty,
            is ActivityStatus.Failed,
            is ActivityStatus.Cancelled,
            is ActivityStatus.Paused,
            is ActivityStatus.Resumed,
            is ActivityStatus.Finished -> return Result.failure(IllegalArgumentException("Use ProductListFetchArgumentType.Ean argument"))

            is ActivityStatus.ActiveOffer,
            is ActivityStatus.ActiveEan,
            is ActivityStatus.OutStockEan,
            is ActivityStatus.OfferOutStock
            -> status

        }
        return fetchOffers(fetchArgumentType)
    }

    override fun onOfferReported(offer: OfferRepo, position: Int, sessionId: String?) {
        neonReporter.report(
            ean = offer.ean,
            offerSet = listType,
            strategy = offer.strategy,
            position = position,
            sessionId = sessionId
        )
    }

    override fun onItemVisible(itemTitle: String, isVisible: Boolean, firstVisibilityCheck: Boolean) {
    }

    suspend fun fetchOffers(fetchArgumentType: ActivityStatus): Result<List<OfferRepo>> {
        // For example, ActiveOffer selects OFFER_RECOMMENDATION and OfferOutStock selects
        // OFFER_RECOMMENDATION_OUT_STOCK. Every other status returns a failure before listType is
        // touched.
        val slot: RecommendationSlot = when (fetchArgumentType) {
            is ActivityStatus.Idle, is ActivityStatus.Loading,
            is ActivityStatus.Empty, is ActivityStatus.Failed,
            is ActivityStatus.Cancelled, is ActivityStatus.Paused, is ActivityStatus.Resumed, is ActivityStatus.Finished,
            is ActivityStatus.ActiveEan, is ActivityStatus.OutStockEan
            -> return Result.failure(IllegalArgumentException("Use ProductListFetchArgumentType.ActiveOffer or ProductListFetchArgumentType.OfferOutStock argument"))

            is ActivityStatus.ActiveOffer -> RecommendationSlot.OFFER_RECOMMENDATION
            is ActivityStatus.OfferOutStock -> RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK
        }

        return loadOffers(fetchArgumentType, slot)
    }

    private suspend fun loadOffers(
        fetchArgumentType: ActivityStatus, slot: RecommendationSlot
    ): Result<List<OfferRepo>> {
        // The slot is kept for the later click and report events
        listType = slot
        // Login state is read on every load, so a user who signs in between loads gets the
        // authorized caller on the next one.
        val isAuthorized = repoUser.isAuthorized()
        // Smart casts narrow the status so its value can be read. When called from fetchOffers,
        // only the last two branches can be reached.
        return when (fetchArgumentType) {
            is ActivityStatus.Idle, is ActivityStatus.Loading,
            is ActivityStatus.Empty, is ActivityStatus.Failed,
            is ActivityStatus.Cancelled, is ActivityStatus.Paused, is ActivityStatus.Resumed, is ActivityStatus.Finished,
            is ActivityStatus.ActiveEan, is ActivityStatus.OutStockEan
            -> return Result.failure(IllegalArgumentException("Use ProductListFetchArgumentType.ActiveOffer or ProductListFetchArgumentType.OfferOutStock argument"))

            is ActivityStatus.ActiveOffer -> fetchArgumentType.value
            is ActivityStatus.OfferOutStock -> fetchArgumentType.value
        }.let {
            // Whatever the caller returns is wrapped as success. An exception thrown by either
            // caller is not caught here and propagates to the suspending caller.
            Result.success(
                if (isAuthorized) recommendationAuthorizedUseCase.invoke(slot, it) else recommendationNotAuthorizedUseCase.invoke(
                    slot, it
                )
            )
        }
    }
}
