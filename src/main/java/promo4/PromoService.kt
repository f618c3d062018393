/*
 * Declares the promotions calls to the app server. Each one suspends and returns a Kotlin Result,
 * so a caller reads success or failure from the value it gets back.
 */
package promo4

import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoMainApi
import ru.sylalio.lanmenix.core.network.promo.dto.v4.PromotionsListApi

/** The promotions API of the app server; PromoRepository implements it. */
interface PromoService {
    suspend fun getPromoLegal(id: String): Result<PromoLegalApi>

    suspend fun getPromoMain(): Result<PromoMainApi>

    suspend fun getPromos(): Result<List<PromoApi>>

    /**
     * The codes come in as one String, not as a list.
     */
    suspend fun getPromosByCodes(codes: String): Result<List<PromoApi>>

    suspend fun getPromotionsList(cityCode: String, promotionId: String, platform: String): Result<PromotionsListApi>

    suspend fun getPromo(id: String): Result<PromoApi>
}
