/*
 * Every call returns a Result, so failures come back as values rather than exceptions. Request
 * bodies and query maps are nullable.
 */
package cart.network

import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartWithLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.er.DeliveryERecipeApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersIntervalRequest

/** The cart API (v3) of the app's server; CartApiClient implements it. */
interface CartApi2 {
    suspend fun getDeliveryERecipe(): Result<DeliveryERecipeApi>

    /**
     * The request body and query parameters are both optional.
     */
    suspend fun getOffersDeliveryIntervals(
        requestBody: OffersIntervalRequest?,
        queryParameters: Map<String, String>?
    ): Result<OffersDeliveryIntervalsApi>

    /**
     * Returns no cart; callers get only success or failure.
     */
    suspend fun refreshCart(): Result<Unit>

    /**
     * This method, changeCartItems and updateCartWithLoyalty all answer with the full
     * CartResponseApi.
     */
    suspend fun updateCart(requestBody: CartAndLoyaltyRequestApi?): Result<CartResponseApi>

    suspend fun changeCartItems(requestBody: CartRequestApi?): Result<CartResponseApi>

    suspend fun updateCartWithLoyalty(
        queryParameters: Map<String, String>?,
        requestBody: CartWithLoyaltyRequestApi?
    ): Result<CartResponseApi>
}
