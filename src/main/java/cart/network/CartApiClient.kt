package cart.network

import app.network.NetworkConfig
import bl.d_2
import bl.f_2
import bl.l_2
import http.response.g_2
import fl.a0_2
import pk.c_2
import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartWithLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.er.DeliveryERecipeApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersIntervalRequest
import tl.a_2
import kotlin.reflect.typeOf

/**
 * Each public method returns a Result instead of throwing. runCatching catches any Throwable
 * raised while the request is built, sent or read, including a failed cast, and returns it as a
 * failure.
 */
class CartApiClient(
    private val networkConfig: NetworkConfig
) : CartApi2 {

    /**
     * This is read again from networkConfig on every access. Each method copies it into a local
     * once, so one call never mixes two clients.
     */
    private val httpClient: c_2
        get() = networkConfig.httpClient

    /**
     * getHeaders() runs on every access. Each method reads it once before building, so all headers
     * of one request come from a single map.
     */
    private val headers: Map<String, String>
        get() = networkConfig.getHeaders()

    companion object PathProvider {
        private const val CART_DELIVERY_E_RECIPE = "api/v3/delivery/erecipe"
        private const val CART_DELIVERY_INTERVALS = "api/v3/delivery_intervals/offers"
        // This is the same path as CART_REFRESH_CART. The two calls differ only in the argument
        // passed to p and in the body and query they send.
        private const val CART_UPDATE_CART_WITH_LOYALTY = "api/v3/cart"
        private const val CART_REFRESH_CART = "api/v3/cart"
        private const val CART_UPDATE_CART_ITEMS = "api/v3/cart/update"
        private const val CART_CHANGE_CART_ITEMS = "api/v3/cart/change_items"
    }

    override suspend fun getDeliveryERecipe(): Result<DeliveryERecipeApi> {
        val client = httpClient
        val requestHeaders = headers
        // The client and headers were captured above, outside runCatching, so a throw from
        // networkConfig itself is not caught here and reaches the caller.
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_DELIVERY_E_RECIPE)
                p(a0_2.b.c())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
            }
            val response = g_2(builder, client).b()
            // The full type is optional; the class alone is used when it can't be built
            response.q0().a(
                a_2(DeliveryERecipeApi::class, try { typeOf<DeliveryERecipeApi>() } catch (e: Throwable) { null })
            ) as DeliveryERecipeApi
        }
    }

    override suspend fun getOffersDeliveryIntervals(
        requestBody: OffersIntervalRequest?,
        queryParameters: Map<String, String>?
    ): Result<OffersDeliveryIntervalsApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_DELIVERY_INTERVALS)
                p(a0_2.b.f())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
                // A null map adds no parameters, but the s block still runs. Each entry is passed
                // through parameter unchanged.
                s { queryParameters?.forEach { (key, value) -> parameter(key, value) } }
                // k never receives null. A missing body is replaced by il.d_2.a, while l gets the
                // same OffersIntervalRequest descriptor in both branches.
                if (requestBody == null) {
                    k(il.d_2.a)
                    l(a_2(OffersIntervalRequest::class, try { typeOf<OffersIntervalRequest>() } catch (e: Throwable) { null }))
                } else {
                    k(requestBody)
                    l(a_2(OffersIntervalRequest::class, try { typeOf<OffersIntervalRequest>() } catch (e: Throwable) { null }))
                }
            }
            val response = g_2(builder, client).b()
            // The decoded value is cast to the declared type. A mismatch throws
            // ClassCastException, which becomes the Result failure.
            response.q0().a(
                a_2(OffersDeliveryIntervalsApi::class, try { typeOf<OffersDeliveryIntervalsApi>() } catch (e: Throwable) { null })
            ) as OffersDeliveryIntervalsApi
        }
    }

    override suspend fun refreshCart(): Result<Unit> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_REFRESH_CART)
                p(a0_2.b.b())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
            }
            val response = g_2(builder, client).b()
            // The response is still read and cast to Unit, so a decoding failure fails the refresh
            // even though no value is returned.
            response.q0().a(
                a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })
            ) as Unit
        }
    }

    override suspend fun updateCart(requestBody: CartAndLoyaltyRequestApi?): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_UPDATE_CART_ITEMS)
                p(a0_2.b.f())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
                // A null body is sent as il.d_2.a, and the CartAndLoyaltyRequestApi descriptor is
                // set either way.
                if (requestBody == null) {
                    k(il.d_2.a)
                    l(a_2(CartAndLoyaltyRequestApi::class, try { typeOf<CartAndLoyaltyRequestApi>() } catch (e: Throwable) { null }))
                } else {
                    k(requestBody)
                    l(a_2(CartAndLoyaltyRequestApi::class, try { typeOf<CartAndLoyaltyRequestApi>() } catch (e: Throwable) { null }))
                }
            }
            val response = g_2(builder, client).b()
            response.q0().a(
                a_2(CartResponseApi::class, try { typeOf<CartResponseApi>() } catch (e: Throwable) { null })
            ) as CartResponseApi
        }
    }

    override suspend fun changeCartItems(requestBody: CartRequestApi?): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_CHANGE_CART_ITEMS)
                p(a0_2.b.f())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
                // A null body is sent as il.d_2.a, and the CartRequestApi descriptor is set either
                // way.
                if (requestBody == null) {
                    k(il.d_2.a)
                    l(a_2(CartRequestApi::class, try { typeOf<CartRequestApi>() } catch (e: Throwable) { null }))
                } else {
                    k(requestBody)
                    l(a_2(CartRequestApi::class, try { typeOf<CartRequestApi>() } catch (e: Throwable) { null }))
                }
            }
            val response = g_2(builder, client).b()
            response.q0().a(
                a_2(CartResponseApi::class, try { typeOf<CartResponseApi>() } catch (e: Throwable) { null })
            ) as CartResponseApi
        }
    }

    override suspend fun updateCartWithLoyalty(
        queryParameters: Map<String, String>?,
        requestBody: CartWithLoyaltyRequestApi?
    ): Result<CartResponseApi> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            val builder = d_2().apply {
                f_2.d(this, PathProvider.CART_UPDATE_CART_WITH_LOYALTY)
                p(a0_2.b.f())
                requestHeaders.forEach { (key, value) -> l_2.b(this, key, value) }
                // Parameters come from the caller's map as given. Null means the query is left
                // unchanged.
                s { queryParameters?.forEach { (key, value) -> parameter(key, value) } }
                // A null body is sent as il.d_2.a, and the CartWithLoyaltyRequestApi descriptor is
                // set either way.
                if (requestBody == null) {
                    k(il.d_2.a)
                    l(a_2(CartWithLoyaltyRequestApi::class, try { typeOf<CartWithLoyaltyRequestApi>() } catch (e: Throwable) { null }))
                } else {
                    k(requestBody)
                    l(a_2(CartWithLoyaltyRequestApi::class, try { typeOf<CartWithLoyaltyRequestApi>() } catch (e: Throwable) { null }))
                }
            }
            val response = g_2(builder, client).b()
            response.q0().a(
                a_2(CartResponseApi::class, try { typeOf<CartResponseApi>() } catch (e: Throwable) { null })
            ) as CartResponseApi
        }
    }

}
