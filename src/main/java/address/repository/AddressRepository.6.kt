package address.repository

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentsResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi

// Requests for delivery order payments, removing an address and fetching saved cards.
// getHeaders(): Map<String, String> and getClient(): HttpClient are private members
// declared with the rest of this class.
class AddressRepository(
    private val client: NetworkConfig,
) : NetworkClient {

    override suspend fun getDeliveryOrderPayments(
        command: DeliveryOrderPaymentsRequestApi,
    ): Result<PaymentsResponseApi> {
        val httpClient = getClient()
        val url = "api/v3/proxy/checkout/order_payment/delivery"
        // getClient and getHeaders run outside runCatching, so an exception from either is thrown
        // to the caller instead of becoming a failed Result.
        val copyHeaders = getHeaders()
        // Any exception from sending the request or decoding the body inside this block is
        // returned as Result.failure rather than thrown.
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Post
                copyHeaders.forEach { it ->
                    header(it.key, it.value)
                }
                setBody(command)
            }.body<PaymentsResponseApi>()
        }
    }

    /**
     * On success this yields Unit and keeps no response content.
     */
    override suspend fun removeAddress(id: Int): Result<Unit> {
        val httpClient = getClient()
        // The id goes directly into the path, so each address is deleted through its own URL.
        val url = "api/v3/addresses/$id"
        val copyHeaders = getHeaders()
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Delete
                copyHeaders.forEach { it ->
                    header(it.key, it.value)
                }
            }.body<Unit>()
        }
    }

    override suspend fun getSavedCards(): Result<List<SavedCardApi>> {
        val httpClient = getClient()
        val url = "api/v3/user/cards"
        val copyHeaders = getHeaders()
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Get
                copyHeaders.forEach { it ->
                    header(it.key, it.value)
                }
            }.body<List<SavedCardApi>>()
        }
    }

    companion object
}
