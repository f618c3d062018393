/*
 * Sends recommendation and add-to-order requests through the generic call helper, taking a fresh
 * HTTP client and headers from NetworkConfig for each request. Each method posts its request body
 * to a fixed endpoint and returns the decoded response as a Result. Add-to-order picks the
 * endpoint from the auth mode and strips Bitrix user ids when Bitrix auth is off.
 */
package recommendation

import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.AddToOrderApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserTypeApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsRequest

internal class RecommendationRepository(
    private val networkConfig: NetworkConfig
) : RecommendationRemote {

    /**
     * Read from NetworkConfig on every request, never cached here.
     */
    private fun getHeaders(
    ) = networkConfig.headers()

    private fun getClient(
    ) = networkConfig.httpClient()

    override suspend fun getRecommendationProducts(products: RecommendationProductsRequest?): Result<RecommendationProductsApi> = call(
        client = getClient(),
        url = REQUEST_RECOMMENDATION_API_URL,
        requestHeaders = getHeaders(),
        requestBody = products
    )

    /**
     * Wrapping in runCatching means an exception thrown by call itself also ends up as a failed
     * Result rather than escaping, and getOrThrow rethrows call's own failure into that same
     * Result.
     */
    override suspend fun getRecommendation(products: RequestRecommendationApi?): Result<RecommendationApi> = runCatching {
        call<RequestRecommendationApi?, RecommendationApi>(
            client = getClient(),
            url = REQUEST_RECOMMENDATION_API_URL_V3,
            requestHeaders = getHeaders(),
            requestBody = products
        ).getOrThrow()
    }


    override suspend fun addToOrder(
        order: RequestRecommendationApi,
        isBitrixAuth: Boolean
    ): Result<AddToOrderApi> =
        call(
            client = getClient(),
            url = if (isBitrixAuth) REQUEST_ADD_EVENT_API_URL_BITRIX else REQUEST_ADD_EVENT_API_URL,
            requestHeaders = getHeaders(),
            // Without Bitrix auth, Bitrix user ids are not sent
            requestBody = if (isBitrixAuth) {
                order
            } else {
                // Example: users [BITRIX_ID, other type] become [other type]. The caller's order
                // keeps its full list because copy and filterNot build new objects.
                order.copy(
                    user = order.user.filterNot {
                        it.type == RecommendationUserTypeApi.BITRIX_ID
                    }
                )
            }
        )

    companion object {
        // The v4 path serves getRecommendationProducts and the v3 path serves getRecommendation.
        internal const val REQUEST_RECOMMENDATION_API_URL = "api/v4/web/recommendationProduct"
        internal const val REQUEST_RECOMMENDATION_API_URL_V3 = "api/v3/recommendation"
        // The user-scoped variant below is chosen only when isBitrixAuth is true.
        internal const val REQUEST_ADD_EVENT_API_URL = "api/v4/add2order"
        internal const val REQUEST_ADD_EVENT_API_URL_BITRIX = "api/v4/user/add2order"
    }
}
