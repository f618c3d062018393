package app.catalogue2

import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import app.cart.CartRepository
import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository
import regions.data.RegionRepository
import neon.NeonClient

/**
 * Обёртка над [RepoRecommendation] с limit 50.
 *
 * Запрос строится для текущего региона и двух идентификаторов пользователя
 * (Bitrix и Neon). При ошибке запроса возвращается пустой список.
 */
class RecommendationsLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient
) {

    /**
     * @param rrIteration не уходит в запрос: у RequestRecommendationRepo нет такого поля.
     * @param queryEanList EAN-список для сессии запроса; если пуст — берутся EAN'ы из корзины.
     */
    suspend fun loadOffers(
        slot: RecommendationSlot,
        rrIteration: String? = null,
        queryEanList: List<String> = emptyList()
    ): List<OfferRepo> {
        // With no selected region the request still goes out, using an empty region code.
        val regionCode = repoRegions.getRegionCode()

        // Both identifiers are always sent, even when the Neon id is empty.
        // NeonRecommendationsLoader skips the request in that case.
        val users = listOf(
            RecommendationUserRepo(RecommendationUserTypeRepo.BITRIX_ID, repoUser.getCurrentUser().id),
            RecommendationUserRepo(RecommendationUserTypeRepo.NEON, neon.sessionId.orEmpty())
        )

        // Если передан непустой EAN-список — он идёт в сессию запроса,
        // иначе шлём EAN'ы из корзины.
        val cartEanList =
            if (queryEanList.isNotEmpty()) queryEanList
            else repoCart.getCartItems().map { it.ean }

        // The slot code, the session EANs and the fixed limit of 50 all go into one request.
        val request = RequestRecommendationRepo(
            city = regionCode,
            user = users,
            placement = slot.code,
            session = SessionRepo(cartEanList),
            limit = RECOMMENDATION_LIMIT
        )

        // A failure and a response without offers both produce an empty list.
        return repoRecommendation.getRecommendation(request).getOrNull()?.offers.orEmpty()
    }

    private companion object {
        const val RECOMMENDATION_LIMIT = 50
    }
}
