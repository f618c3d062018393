/*
 * Sends the cart and delivery HTTP calls through the Ktor client and headers that NetworkConfig
 * supplies, and returns each outcome as a Result. Each method reads the client and header map
 * once, then builds a request from one of the companion's paths and an HTTP method. It copies
 * every header, adds query parameters and a body only when they are non-null, and decodes the
 * response into the method's declared type. A thrown exception or a decoding failure inside the
 * request block is caught by runCatching and returned as a failed Result.
 */
package cart.network

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartWithLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.er.DeliveryERecipeApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersIntervalRequest

class CartApiClient(
    private val networkConfig: NetworkConfig
) : CartApi2 {

    /**
     * This getter calls networkConfig on every read, so each method reads it once into a local and
     * uses that one client for its whole request. The read happens before runCatching, so an
     * exception thrown here reaches the caller instead of becoming a failed Result.
     */
    private val httpClient: HttpClient
        get() = networkConfig.httpClient()

    /**
     * This is also recomputed on each read and also read outside runCatching. Each entry becomes
     * one request header, so an empty map sends no extra headers.
     */
    private val headers: Map<String, String>
        get() = networkConfig.headers()

    /**
     * These paths carry no scheme or host. Each method passes one to url as it stands.
     */
    companion object PathProvider {
        private const val CART_DELIVERY_E_RECIPE = "api/v3/delivery/erecipe"
        private const val CART_DELIVERY_INTERVALS = "api/v3/delivery_intervals/offers"
        // This is the same path as CART_REFRESH_CART. The two calls differ only in the argument
        // used as the method and in the body and query they send.
        private const val CART_UPDATE_CART_WITH_LOYALTY = "api/v3/cart"
        private const val CART_REFRESH_CART = "api/v3/cart"
        // The update and change_items paths are separate endpoints. Both are called with POST and
        // both decode to CartResponseApi, but each takes a different request type.
        private const val CART_UPDATE_CART_ITEMS = "api/v3/cart/update"
        private const val CART_CHANGE_CART_ITEMS = "api/v3/cart/change_items"
    }

    /**
     * This is a GET that sends only the shared headers, with no query and no body.
     */
    override suspend fun getDeliveryERecipe(): Result<DeliveryERecipeApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_DELIVERY_E_RECIPE)
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
            }.body<DeliveryERecipeApi>()
        }
    }

    /**
     * This is a POST with optional parts. If both arguments are null, the request carries only the
     * headers. A map such as mapOf("a" to "1") adds the query pair a=1.
     */
    override suspend fun getOffersDeliveryIntervals(
        requestBody: OffersIntervalRequest?,
        queryParameters: Map<String, String>?
    ): Result<OffersDeliveryIntervalsApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_DELIVERY_INTERVALS)
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A null map adds no parameters. Each entry is passed
                // through parameter unchanged.
                queryParameters?.forEach { (key, value) -> parameter(key, value) }
                // A missing body sends none.
                if (requestBody != null) {
                    setBody(requestBody)
                }
            // A body that does not decode to the declared type becomes the Result failure.
            }.body<OffersDeliveryIntervalsApi>()
        }
    }

    /**
     * This is a PUT to the cart path and sends no body or query. The same path is used with POST
     * by updateCartWithLoyalty.
     */
    override suspend fun refreshCart(): Result<Unit> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_REFRESH_CART)
                method = HttpMethod.Put
                requestHeaders.forEach { (key, value) -> header(key, value) }
            // The response is still read as Unit, so a decoding failure fails the refresh
            // even though no value is returned.
            }.body<Unit>()
        }
    }

    /**
     * This posts a CartAndLoyaltyRequestApi to the update path.
     */
    override suspend fun updateCart(requestBody: CartAndLoyaltyRequestApi?): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_UPDATE_CART_ITEMS)
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A null body sends none.
                if (requestBody != null) {
                    setBody(requestBody)
                }
            }.body<CartResponseApi>()
        }
    }

    /**
     * This posts a CartRequestApi to the change_items path.
     */
    override suspend fun changeCartItems(requestBody: CartRequestApi?): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_CHANGE_CART_ITEMS)
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A null body sends none.
                if (requestBody != null) {
                    setBody(requestBody)
                }
            }.body<CartResponseApi>()
        }
    }

    /**
     * This posts to the same cart path that refreshCart uses with PUT. Query entries are added
     * before the optional body, as in getOffersDeliveryIntervals, but here the map is the first
     * argument.
     */
    override suspend fun updateCartWithLoyalty(
        queryParameters: Map<String, String>?,
        requestBody: CartWithLoyaltyRequestApi?
    ): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url(PathProvider.CART_UPDATE_CART_WITH_LOYALTY)
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                queryParameters?.forEach { (key, value) -> parameter(key, value) }
                // A null body sends none.
                if (requestBody != null) {
                    setBody(requestBody)
                }
            }.body<CartResponseApi>()
        }
    }

}
