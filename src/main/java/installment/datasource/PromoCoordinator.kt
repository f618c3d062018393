package installment.datasource

import app.promo2.PromoLegalInfo
import app.promo2.PromoList

/**
 * The promo repository (PromoRepositoryImpl2). Members whose types are not in the build yet
 * (getSearchFilter, fetchPromosByCodes, fetchMainPromotions, fetchPromotions, filterDbPromos) join
 * when they are.
 */
interface PromoCoordinator {
    suspend fun syncPromos(force: Boolean): Result<Unit>

    suspend fun fetchPromoPage(): PromoList

    suspend fun fetchLegalPromo(promoCode: String): Result<PromoLegalInfo>

    suspend fun getAvailablePromos(): PromoList

    suspend fun clearCache()
}
