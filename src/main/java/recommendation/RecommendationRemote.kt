/*
 * Declares the server calls for recommendations: fetching recommended products, fetching
 * recommendations, and adding an order. Each call suspends and reports success or failure as a
 * Result.
 */
package recommendation

import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.AddToOrderApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsRequest

/** The recommendations API of the app server; RecommendationRepository implements it. */
interface RecommendationRemote {
    /**
     * Both fetches accept a null request.
     */
    suspend fun getRecommendationProducts(products: RecommendationProductsRequest?): Result<RecommendationProductsApi>

    suspend fun getRecommendation(products: RequestRecommendationApi?): Result<RecommendationApi>

    /**
     * Here the request is required, and isBitrixAuth travels with it.
     */
    suspend fun addToOrder(order: RequestRecommendationApi, isBitrixAuth: Boolean): Result<AddToOrderApi>
}
