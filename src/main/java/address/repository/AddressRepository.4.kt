package address.repository

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressByUriRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseV4Api

/**
 * Each call posts the given DTO to a relative path.
 */
class AddressRepository(
    private val client: NetworkConfig,
) : NetworkClient {

    companion object
    
    override suspend fun getDeliveryIntervals(
        api: IntervalRequestApi?,
    ): Result<DeliveryIntervalsApi> {
        val http = httpClient()
        val path = "api/v3/checkout/delivery_intervals"
        val headers = defaultHeaders()
        // Any exception from sending the request or decoding the body becomes Result.failure
        // instead of being thrown, so callers must check the Result.
        return runCatching {
            http.request(path) {
                method = HttpMethod.Post
                // Each entry from defaultHeaders() is added before the body is set.
                for ((key, value) in headers) {
                    header(key, value)
                }
                setBody(api)
            }.body<DeliveryIntervalsApi>()
        }
    }

    override suspend fun geocodeAddressByUri(
        request: GeocodeAddressByUriRequest?,
    ): Result<GeocodeAddressResponseV4Api> {
        val http = httpClient()
        val path = "api/v4/geocode/address-by-uri"
        val headers = defaultHeaders()
        // Any failure becomes Result.failure here too, as in getDeliveryIntervals.
        return runCatching {
            http.request(path) {
                method = HttpMethod.Post
                for ((key, value) in headers) {
                    header(key, value)
                }
                setBody(request)
            }.body<GeocodeAddressResponseV4Api>()
        }
    }

}
