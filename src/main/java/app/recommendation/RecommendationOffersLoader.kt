package app.recommendation

import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository
import app.cart.CartRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import neon.NeonClient

/**
 * Asks the recommendation service for offers in a slot, identifying the shopper by both a Bitrix
 * id and the Neon id.
 */
class RecommendationOffersLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
): Caller {
    override suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String?,
        productIds: List<String>,
        query: String?,
        limit: Int?,
    ): List<OfferRepo> {
        val region = repoRegions.currentRegion()
        val regionCode = region?.code ?: ""
        val users = listOf(
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.BITRIX_ID,
                id = repoUser.currentUser().bitrixId()
            ),
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.NEON,
                id = neon.id
            )
        )
        // Empty productIds means "use the cart": the cart items' EANs are sent instead.
        val productIdsRequest = productIds.takeIf { it.isNotEmpty() }
            ?: repoCart.items().map { it.ean }
        val session = SessionRepo(
            productIds = productIdsRequest
        )
        // limit here is always 50; the caller's limit goes separately as countRequestItems and may
        // be null.
        val request = RequestRecommendationRepo(
            regionCode = regionCode,
            users = users,
            slug = slot.code,
            session = session,
            limit = 50,
            categoryId = categoryId,
            q = query,
            countRequestItems = limit
        )
        val result = repoRecommendation.getRecommendation(request)
        // A failed call yields an empty list rather than an error.
        return result.getOrNull()?.offers ?: emptyList()
    }
}
