package address.repository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsResponse

internal class AddressRepository(
    private val networkConfig: NetworkConfig
) : NetworkClient {

    /**
     * A getter, not a stored value, so each call picks up the headers networkConfig holds at that
     * moment.
     */
    private val headers: Map<String, String> get() = networkConfig.headers

    /**
     * Also read on every access, so a client that networkConfig replaces is used from the next
     * request on.
     */
    private val httpClient: HttpClient get() = networkConfig.getHttpClient()

    override suspend fun geocodeAddress(query: CoordinatesApi?): Result<GeocodeAddressResponseApi> {
        // Client and headers are read before the request; only the request itself is wrapped in the Result.
        val client = httpClient
        val requestHeaders = headers
        // Failures while sending, or while decoding a body that doesn't fit the response type,
        // come back as a failed Result instead of being thrown.
        return runCatching {
            client.request {
                url("api/v3/geocode/address")
                method = HttpMethod.f()

                requestHeaders.forEach {
                    header(it.key, it.value)
                }

                setBody(query)
            }.body<GeocodeAddressResponseApi>()
        }
    }

    override suspend fun getGeocodeSuggests(query: GeocodeSuggestsRequest?): Result<GeocodeSuggestsResponse> {
        // As in geocodeAddress, an error while getting the client or headers is thrown rather than
        // wrapped.
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                url("api/v4/geocode/suggests")
                method = HttpMethod.f()

                requestHeaders.forEach {
                    header(it.key, it.value)
                }

                setBody(query)
            }.body<GeocodeSuggestsResponse>()
        }
    }

    companion object
}
