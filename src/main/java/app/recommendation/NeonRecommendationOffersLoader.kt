package app.recommendation

import app.recommendation2.RecommendationSlot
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
 * Variant of the offers loader that identifies the shopper only by the Neon id and needs no user
 * repository.
 */
class NeonRecommendationOffersLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
): AltCaller {
    /**
     * The parameter order differs from the other loader: query comes before productIds.
     */
    override suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String?,
        query: String?,
        productIds: List<String>,
        limit: Int?,
    ): List<OfferRepo> {
        val region = repoRegions.currentRegion()
        val regionCode = region?.code ?: ""

        val neonId = neon.id
        // Without a Neon id there is no user to send, so no request is made and the result is
        // empty.
        if (neonId.isEmpty()) return emptyList()

        val users = listOf(
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.NEON,
                id = neonId
            )
        )
        // As in the other loaders, an empty productIds list is replaced by the EANs from the cart.
        val productIdsRequest = productIds.takeIf { it.isNotEmpty() }
            ?: repoCart.items().map { it.ean }
        val session = SessionRepo(
            productIds = productIdsRequest
        )
        val request = RequestRecommendationRepo(
            regionCode = regionCode,
            users = users,
            slug = slot.code,
            session = session,
            limit = 50,
            categoryId = categoryId,
            q = query,
            countRequestItems = limit,
        )
        val result = repoRecommendation.getRecommendation(request)
        // Errors are swallowed: a failed result becomes an empty list.
        return result.getOrNull()?.offers ?: emptyList()
    }
}
