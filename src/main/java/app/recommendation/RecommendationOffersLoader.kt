/*
 * Fetches recommended offers for a slot, for callers behind Caller, and identifies the user both
 * by Bitrix id and by Neon session. It gathers the region, user, session and cart items into one
 * request, calls getRecommendation and unwraps the offers. Unlike NeonRecommendationOffersLoader,
 * it always sends the request, even when the Neon id is empty.
 */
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

class RecommendationOffersLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
): Caller {
    /**
     * productIds comes before query here, the reverse of AltCaller's order.
     */
    override suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String?,
        productIds: List<String>,
        query: String?,
        limit: Int?,
    ): List<OfferRepo> {
        val region = repoRegions.getCurrentRegion()
        // A missing region gives an empty city code.
        val regionCode = region?.code ?: ""
        // Both identities are always sent. A null Neon session goes as an empty id and does not
        // stop the request.
        val users = listOf(
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.BITRIX_ID,
                id = repoUser.currentUser().userId
            ),
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.NEON,
                id = neon.sessionId.orEmpty()
            )
        )
        // For example, productIds ["A","B"] are sent as cartSku, and with no ids the EAN of every
        // cart item is sent.
        val productIdsRequest = productIds.takeIf { it.isNotEmpty() }
            ?: repoCart.getCartItems().map { it.ean }
        val session = SessionRepo(
            cartSku = productIdsRequest
        )
        // limit here is always 50; the request has no field for the caller's limit, so it is not
        // sent.
        val request = RequestRecommendationRepo(
            city = regionCode,
            user = users,
            placement = slot.code,
            session = session,
            limit = 50,
            categoryId = categoryId?.toIntOrNull(),
            searchQuery = query.orEmpty()
        )
        // A failed call and an empty reply both end as an empty list, so errors do not reach the
        // caller.
        val result = repoRecommendation.getRecommendation(request)
        return result.getOrNull()?.offers ?: emptyList()
    }
}
