/*
 * Implements the checkout calls of CheckoutApi over Ktor: each method sends a POST with the given
 * DTO as the body to a relative checkout or order path and decodes the reply into the matching
 * response type. The client and headers are fetched from the shared NetworkConfig on every call,
 * so this class keeps no state of its own. Each outcome is wrapped in a Result, so callers check
 * for success instead of catching exceptions.
 */
package app.network.cart

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.OrderInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapResponseApi

class CheckoutNetworkApi(
    private val networkConfig: NetworkConfig
) : CheckoutApi {

    /**
     * Evaluated per request rather than stored at construction, so each call takes whatever
     * headers the config holds at that moment.
     */
    private fun headers(): Map<String, String> = networkConfig.headers

    private fun httpClient(): HttpClient = networkConfig.httpClient

    override suspend fun fetchPickupPoints(
        request: PickupPointsListRequestApi?
    ): Result<PickupPointsListResponseApi> {
        val client = httpClient()
        val headers = headers()
        // Any exception from sending the request or decoding the body is captured as a failed
        // Result rather than thrown; every method below repeats this pattern.
        return runCatching {
            client.request("api/v4/checkout/pickup-points/list") {
                method = HttpMethod.Post
                // Every configured header is copied one by one onto this request.
                headers.forEach { (key, value) -> header(key, value) }

                // The nullable request is passed through unchanged as the body.
                setBody(request)
            }.body<PickupPointsListResponseApi>()
        }
    }

    override suspend fun fetchOrderInfo(request: CartInitialApi?): Result<OrderInfoApi> {
        val client = httpClient()
        val headers = headers()
        return runCatching {
            // Unlike the other calls, this one targets the order path rather than a path under
            // checkout.
            client.request("api/v4/order") {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }

                setBody(request)
            }.body<OrderInfoApi>()
        }
    }

    override suspend fun fetchPaymentTypes(request: CartInitialApi?): Result<PaymentsApi> {
        val client = httpClient()
        val headers = headers()
        return runCatching {
            client.request("api/v4/checkout/payment-types") {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }

                setBody(request)
            }.body<PaymentsApi>()
        }
    }

    override suspend fun fetchPickupPointsMap(
        request: PickupPointsMapRequestApi?
    ): Result<PickupPointsMapResponseApi> {
        val client = httpClient()
        val headers = headers()
        return runCatching {
            client.request("api/v4/checkout/pickup-points/map") {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }

                setBody(request)
            }.body<PickupPointsMapResponseApi>()
        }
    }

    override suspend fun fetchDeliveryMethods(
        request: CartInitialApi?,
        isDefaultAuthorized: Boolean
    ): Result<DeliveryMethodApi> {
        val client = httpClient()
        // Authorized users get their own delivery methods endpoint
        val url = if (isDefaultAuthorized) {
            "api/v4/user/checkout/delivery-methods"
        } else {
            "api/v4/checkout/delivery-methods"
        }
        val headers = headers()
        return runCatching {
            // url is one of the two paths chosen above, e.g. isDefaultAuthorized = true sends the
            // request to api/v4/user/checkout/delivery-methods.
            client.request(url) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }

                setBody(request)
            }.body<DeliveryMethodApi>()
        }
    }

    companion object
}
