/*
 * Loads personal banner offers for the personal recommendation slot. With no id string, it asks
 * one of two recommendation callers, chosen by whether the user is authorized. With an id string,
 * it parses the bracketed id list, fetches those offers from the catalogue and flags the ones also
 * listed in the similar-id string as CPC. An empty result from either path becomes a failure
 * carrying a CustomException.
 */
package offer.list

import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.delay
import app.recommendation.AltCaller
import app.recommendation.Caller
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.logger.model.CustomException
import app.pelsara.UserRepository

data class OfferListPersonalBannersUseCase(
    private val ids: String?,
    private val similarIds: String?,
    val neonEventName: RecommendationSlot?,
    private val strategy: String,
    private val repoUser: UserRepository,
    private val recommendationAuthorizedUseCase: Caller,
    private val recommendationNotAuthorizedUseCase: AltCaller,
    private val repoCatalogue: RepoCatalogue,
) : OfferListUseCase() {

    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        var offers: List<OfferRepo>
        val isAuthorized = repoUser.isAuthorized()
        val recommendationSlot = RecommendationSlot.OFFER_RECOMMENDATION_PERSONAL

        if (ids.isNullOrEmpty()) {
            offers = if (isAuthorized) recommendationAuthorizedUseCase(recommendationSlot)
            else recommendationNotAuthorizedUseCase(recommendationSlot)
        } else {
            // Whitespace is removed before the brackets, so " [1, 2]" parses to [1, 2]. Any item
            // that is not an integer makes toInt throw.
            val idList = ids.filter { !it.isWhitespace() }.removeSurrounding("[", "]")
                .split(",").map { it.toInt() }
            // A lone -1 id only adds a 200 ms pause, and the catalogue fetch still runs with -1.
            if (idList.size == 1 && idList[0] == -1) delay(200L)
            val cpcIdList = if (similarIds?.isNotBlank() == true) similarIds
                .filter { !it.isWhitespace() }.removeSurrounding("[", "]")
                .split(",").map { it.toInt() } else listOf()
            // A failed fetch or a null list yields an empty list, which turns into the failure
            // result below.
            offers = repoCatalogue.getOffersByIds(idList.toTypedArray()).getOrNull()?.list?.map {
                if (cpcIdList.contains(it.id)) it.copy(isCpc = true) else it
            } ?: emptyList()
        }
        // The pagination pair is the offer count and 0, so 3 offers give 3 to 0.
        return if (offers.isNotEmpty()) Result.success(OffersWithPagination.Offers(offers, offers.size to 0))
        else Result.failure(
            CustomException(
                "empty personal banners list",
                arrayOf(
                    StackTraceElement(
                        OfferListPersonalBannersUseCase::class.simpleName,
                        "getData()",
                        "OfferListPersonalBannersUseCase.kt",
                        0
                    )
                )
            )
        )
    }

    override fun markOfferSeen(offer: OfferRepo) {

    }

    companion object
}
