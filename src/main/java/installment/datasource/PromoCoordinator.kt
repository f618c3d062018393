package installment.datasource

import app.promo2.Promo
import app.promo2.PromoLegalInfo
import app.promo2.PromoList
import promotion.PromotionsResult
import ru.sylalio.lanmenix.core.data.model.promo.PromoSearchFilterRepo as SearchFilter

/** The promo repository (PromoRepositoryImpl2): promotions from the server, kept in the promo code database. */
interface PromoCoordinator {
    fun getSearchFilter(): SearchFilter?

    suspend fun syncPromos(force: Boolean): Result<Unit>

    suspend fun fetchPromoPage(): PromoList

    suspend fun fetchPromosByCodes(codes: Array<String>): Result<List<Promo>>

    suspend fun fetchMainPromotions(): PromotionsResult

    suspend fun fetchPromotions(): PromotionsResult

    suspend fun fetchLegalPromo(promoCode: String): Result<PromoLegalInfo>

    suspend fun getAvailablePromos(): PromoList

    /** Stored promotions whose isActive value is in [filter]; by default every stored row. */
    suspend fun filterDbPromos(filter: Array<Boolean> = arrayOf(true, false)): List<Promo>

    suspend fun clearCache()
}
