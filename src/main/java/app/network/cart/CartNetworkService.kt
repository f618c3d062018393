/*
 * Sends the cart, checkout, promocode, bonus, delivery-interval, address and subscription requests
 * of CartNetworkApi through a Ktor HttpClient and decodes each reply into the response DTO that
 * method names. Each method takes a client and a header map from NetworkConfig and picks a
 * relative path, often choosing by isUser between a user/ route and a plain one. It copies each
 * header into the request, attaches a DTO body where one is given, and decodes the reply inside
 * runCatching. The class keeps no state beyond the config. fetchCart takes a CartInitialApi as its
 * body, which is the type initCheckout decodes, so what init returns can be posted back to fetch
 * the cart.
 */
package app.network.cart

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressListApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionContentApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionEnabledApi

// Every call returns its failure as a Result instead of throwing it; initCheckout rethrows a
// cancellation.
internal class CartNetworkService(private val networkConfig: NetworkConfig): CartNetworkApi {

    /**
     * NetworkConfig is asked on every request and nothing is cached here, so whatever it returns
     * at call time is what gets sent.
     */
    private fun headers(): Map<String, String> = networkConfig.headers()

    /**
     * Also fetched once per request; whether the same client instance comes back each time is
     * decided by NetworkConfig.
     */
    private fun httpClient(): HttpClient = networkConfig.httpClient()

    override suspend fun initCheckout(
        isUser: Boolean,
    ): Result<CartInitialApi> {
        // Client, path and headers are obtained before runCatching in every method, so an
        // exception from NetworkConfig at this point reaches the caller directly instead of
        // becoming a failed Result.
        val client = httpClient()
        // isUser true gives api/v4/user/checkout/init and false gives api/v4/checkout/init; the
        // other isUser methods follow the same user/ prefix pattern.
        val path = if (isUser) "api/v4/user/checkout/init" else "api/v4/checkout/init"
        val commonHeaders = headers()
        // Anything thrown while sending or decoding is caught here, and onFailure then rethrows a
        // CancellationException so that cancelling the coroutine still stops it rather than
        // showing up as an ordinary failure.
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                // Each map entry becomes one request header; an empty map sends the request with
                // no extra headers.
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<CartInitialApi>()
        }.onFailure { if (it is CancellationException) throw it }
    }

    override suspend fun useBonuses(
        body: BonusesRequestApi,
    ): Result<BonusesApi> {
        val client = httpClient()
        val path = "api/v4/bonus-usage"
        val commonHeaders = headers()
        // No onFailure follows this block, so every exception thrown inside it, including a
        // cancellation, is returned in the Result.
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                // setBody hands the DTO to the client, which serializes it according to its own
                // configuration.
                setBody(body)
            }.body<BonusesApi>()
        }
    }

    override suspend fun removePromocode(
        isUser: Boolean,
    ): Result<Unit> {
        val client = httpClient()
        // Same path as applyPromocode; only the DELETE method tells the two calls apart.
        val path = if (isUser) "api/v4/user/cart/promocode" else "api/v4/cart/promocode"
        val commonHeaders = headers()
        // The reply is read as Unit, so success means only that the request and the response
        // handling finished without throwing.
        return runCatching {
            client.request(path) {
                method = HttpMethod.Delete
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<Unit>()
        }
    }

    override suspend fun fetchDeliveryIntervals(
        body: DeliveryIntervalsRequestApi,
    ): Result<DeliveryIntervalsApi> {
        val client = httpClient()
        // The path is fixed, since this method takes no isUser flag.
        val path = "api/v4/checkout/delivery-intervals"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<DeliveryIntervalsApi>()
        }
    }

    override suspend fun updateCartItems(
        body: UpdatedCartItemsRequest,
        isUser: Boolean,
    ): Result<UpdatedCartItemsApi> {
        val client = httpClient()
        // For example, isUser = true posts to api/v4/user/cart/items and false posts to
        // api/v4/cart/items.
        val path = if (isUser) "api/v4/user/cart/items" else "api/v4/cart/items"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<UpdatedCartItemsApi>()
        }
    }

    override suspend fun fetchCart(
        body: CartInitialApi,
        isUser: Boolean,
    ): Result<CartApi> {
        val client = httpClient()
        // The CartInitialApi body is posted as given; isUser chooses api/v4/user/cart or
        // api/v4/cart.
        val path = if (isUser) "api/v4/user/cart" else "api/v4/cart"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<CartApi>()
        }
    }

    override suspend fun fetchFastAnalogs(
        body: FastAnalogsRequestApi,
    ): Result<FastAnalogsResponseApi> {
        val client = httpClient()
        // The path is fixed and no isUser flag is taken, so the same route serves both kinds of
        // caller.
        val path = "api/v4/cart/fast-analogs"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<FastAnalogsResponseApi>()
        }
    }

    override suspend fun applyPromocode(
        body: PromocodeRequestApi,
        isUser: Boolean,
    ): Result<PromocodeInfoApi> {
        val client = httpClient()
        // The POST counterpart of removePromocode on the same path; the promocode to apply travels
        // in the body rather than in the URL.
        val path = if (isUser) "api/v4/user/cart/promocode" else "api/v4/cart/promocode"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<PromocodeInfoApi>()
        }
    }

    override suspend fun clearCart(
        isUser: Boolean,
    ): Result<Unit> {
        val client = httpClient()
        // POST with no body: the choice of path is the only input, and the reply is read as Unit.
        val path = if (isUser) "api/v4/user/cart/clear" else "api/v4/cart/clear"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<Unit>()
        }
    }

    override suspend fun updateAddress(
        body: AddressRequestApi,
    ): Result<AddressResponseApi> {
        val client = httpClient()
        // Fixed path with no isUser variant; the address data travels entirely in the
        // AddressRequestApi body.
        val path = "api/v4/addresses/update"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<AddressResponseApi>()
        }
    }

    override suspend fun updateAddressDetails(
        body: AddressRequestApi,
    ): Result<AddressResponseApi> {
        val client = httpClient()
        // Same path, method and body type as updateAddress, so both methods send identical
        // requests.
        val path = "api/v4/addresses/update"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
                setBody(body)
            }.body<AddressResponseApi>()
        }
    }

    override suspend fun fetchAddress(
        addressId: String,
    ): Result<AddressApi> {
        val client = httpClient()
        // addressId is inserted into the path exactly as given; for example "42" gives
        // api/v4/addresses/42.
        val path = "api/v4/addresses/$addressId"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<AddressApi>()
        }
    }

    override suspend fun fetchSubscriptionEnabled(
        subscriptionId: String,
    ): Result<SubscriptionEnabledApi> {
        val client = httpClient()
        // subscriptionId is placed into the path as is, in the same way as addressId in
        // fetchAddress.
        val path = "api/v4/subscription-enabled/$subscriptionId"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<SubscriptionEnabledApi>()
        }
    }

    override suspend fun deleteAddress(
        addressId: String,
    ): Result<Unit> {
        val client = httpClient()
        // The id goes into the path as in fetchAddress, and the reply is read as Unit as in
        // removePromocode.
        val path = "api/v4/addresses/delete/$addressId"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Delete
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<Unit>()
        }
    }

    override suspend fun fetchAddresses(
    ): Result<AddressListApi> {
        val client = httpClient()
        // GET on the collection path with no parameters; the reply decodes into a single
        // AddressListApi.
        val path = "api/v4/addresses"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<AddressListApi>()
        }
    }

    override suspend fun fetchSubscriptionContent(
    ): Result<SubscriptionContentApi> {
        val client = httpClient()
        // GET with no body and no parameters; the reply decodes into SubscriptionContentApi.
        val path = "api/v4/subscription-content"
        val commonHeaders = headers()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                for ((key, value) in commonHeaders) {
                    header(key, value)
                }
            }.body<SubscriptionContentApi>()
        }
    }

    companion object

}
