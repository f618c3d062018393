package app.catalogue2

import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import app.cart.CartRepository
import app.recommendation2.RecommendationSlot
import regions.data.RegionRepository
import neon.NeonClient

/**
 * Загрузчик рекомендаций только по Neon-идентификатору пользователя.
 *
 * В сессию запроса уходят EAN'ы из корзины. При ошибке запроса — пустой список.
 */
class NeonRecommendationsLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
) {
    /**
     * Возвращает офферы для текущего Neon id и региона.
     *
     * Если Neon id пуст — пустой список без запроса.
     *
     * @param rrIteration не уходит в запрос: у RequestRecommendationRepo нет такого поля.
     */
    suspend fun loadOffersForNeon(slot: RecommendationSlot, rrIteration: String? = null): List<OfferRepo> {
        // The region is read before the Neon id check, so it is read even when the method returns
        // early.
        val regionCode = repoRegions.getRegionCode()
        val neonId = neon.sessionId.orEmpty()
        // With no Neon id there is no user to ask about. The method returns without a network
        // call.
        if (neonId.isEmpty()) return emptyList()

        val users = listOf(
            RecommendationUserRepo(RecommendationUserTypeRepo.NEON, neonId)
        )
        // The session always holds the cart EANs. There is no override list as in
        // RecommendationsLoader, and an empty cart sends an empty session.
        val cartEanList = repoCart.getCartItems().map { it.ean }

        val request = RequestRecommendationRepo(
            city = regionCode,
            user = users,
            placement = slot.code,
            session = SessionRepo(cartEanList),
            limit = NEON_LIMIT,
        )

        // A failed request or a response with no offers gives an empty list.
        return repoRecommendation.getRecommendation(request).getOrNull()?.offers.orEmpty()
    }

    private companion object {
        /** Сколько офферов запросить. */
        const val NEON_LIMIT = 50
    }
}
