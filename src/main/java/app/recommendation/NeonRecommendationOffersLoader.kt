/*
 * Fetches recommended offers for callers behind AltCaller, using only the Neon session as the user
 * identity. It reads the region, then the session, then the cart, builds one request and returns
 * the offers from the reply. With no Neon session it returns an empty list without asking the
 * repository.
 */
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

class NeonRecommendationOffersLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
): AltCaller {
    /**
     * query comes before productIds here, the reverse of Caller's order. The request always asks
     * for 50 offers, whatever limit is.
     */
    override suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String?,
        query: String?,
        productIds: List<String>,
        limit: Int?,
    ): List<OfferRepo> {
        val region = repoRegions.getCurrentRegion()
        val regionCode = region?.code ?: ""

        val neonId = neon.sessionId.orEmpty()
        // A null or empty session id ends the call here, so no request is sent without a Neon
        // identity.
        if (neonId.isEmpty()) return emptyList()

        val users = listOf(
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.NEON,
                id = neonId
            )
        )
        // Non-empty productIds are sent in place of the cart, and an empty list sends the EANs of
        // the cart items.
        val productIdsRequest = productIds.takeIf { it.isNotEmpty() }
            ?: repoCart.getCartItems().map { it.ean }
        val session = SessionRepo(
            cartSku = productIdsRequest
        )
        // A null query is sent as an empty search string. categoryId "7" becomes 7, while "x"
        // becomes null.
        val request = RequestRecommendationRepo(
            city = regionCode,
            user = users,
            placement = slot.code,
            session = session,
            limit = 50,
            categoryId = categoryId?.toIntOrNull(),
            searchQuery = query.orEmpty(),
        )
        val result = repoRecommendation.getRecommendation(request)
        // A failed call and a reply without offers both return an empty list.
        return result.getOrNull()?.offers ?: emptyList()
    }
}
