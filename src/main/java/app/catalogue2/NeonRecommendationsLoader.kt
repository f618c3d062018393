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
     * @param rrIteration передаётся в запрос как есть; по умолчанию `null`.
     */
    suspend fun loadOffersForNeon(slot: RecommendationSlot, rrIteration: String? = null): List<OfferRepo> {
        // The region is read before the Neon id check, so it is read even when the method returns
        // early.
        val regionCode = repoRegions.getSelectedRegion()?.code.orEmpty()
        val neonId = neon.id
        // With no Neon id there is no user to ask about. The method returns without a network
        // call.
        if (neonId.isEmpty()) return emptyList()

        val users = listOf(
            RecommendationUserRepo(RecommendationUserTypeRepo.NEON, neonId)
        )
        // The session always holds the cart EANs. There is no override list as in
        // RecommendationsLoader, and an empty cart sends an empty session.
        val cartEanList = repoCart.getItems().map { it.ean }

        val request = RequestRecommendationRepo(
            regionCode = regionCode,
            users = users,
            slots = slot.code,
            session = SessionRepo(cartEanList),
            limit = NEON_LIMIT,
            rrIteration = rrIteration,
        )

        // A failed request or a response with no offers gives an empty list.
        return repoRecommendation.getRecommendation(request).getOrNull()?.offers.orEmpty()
    }

    private companion object {
        /** Сколько офферов запросить. */
        const val NEON_LIMIT = 50
    }
}
