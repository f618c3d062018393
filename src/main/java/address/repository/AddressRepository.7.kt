package address.repository

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.ZoneIdResponseApi

/** Репозиторий адресов и доставки */
class AddressRepository(
    private val client: NetworkConfig,
) : NetworkClient {

    companion object {
        private const val HEADER_USER_TOKEN = "user-token"
        private const val HEADER_CART_TOKEN = "cart-token"

        private const val PARAM_LATITUDE = "latitude"
        private const val PARAM_LONGITUDE = "longitude"

        private const val PATH_DELIVERY_INTERVALS = "api/v3/checkout/delivery_intervals"
        private const val PATH_ZONE = "api/v3/geocode/zone"

        private const val EMPTY_DELIVERY_TOKEN = ""
    }

    @OptIn(InternalAPI::class)
    override suspend fun getDeliveryIntervals2(
        request: IntervalRequestApi?,
    ): Result<DeliveryIntervalsApi> {
        // Fetched outside runCatching, so a failure in getClient or getHeaders is thrown to the
        // caller instead of being returned as a failed Result.
        val httpClient = getClient()
        // The cart and user tokens are overridden with empty values
        val headers = getHeaders().toMutableMap().apply {
            this[HEADER_CART_TOKEN] = EMPTY_DELIVERY_TOKEN
            this[HEADER_USER_TOKEN] = EMPTY_DELIVERY_TOKEN
        }

        // Network and decoding errors come back as Result.failure instead of being thrown.
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url(PATH_DELIVERY_INTERVALS)
            builder.method = HttpMethod.Post
            headers.forEach { (key, value) ->
                builder.header(key, value)
            }
            // A null request is sent as an empty body, but bodyType is still set the same as for a
            // real request.
            if (request == null) {
                builder.body = NullBody
                builder.bodyType = typeInfo<IntervalRequestApi>()
            } else {
                builder.body = request
                builder.bodyType = typeInfo<IntervalRequestApi>()
            }
            httpClient.request(builder)
                .body<DeliveryIntervalsApi>()
        }
    }

    override suspend fun getZoneId(request: CoordinatesApi): Result<ZoneIdResponseApi> {
        val httpClient = getClient()
        val headers = getHeaders()
        val queryParams = mapOf(
            PARAM_LATITUDE to request.latitude.toString(),
            PARAM_LONGITUDE to request.longitude.toString(),
        )

        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url(PATH_ZONE)
            builder.method = HttpMethod.Get
            headers.forEach { (key, value) ->
                builder.header(key, value)
            }
            // Runs after url(PATH_ZONE) because setting the URL from a string replaces it, which
            // would drop query parameters appended before it.
            builder.url {
                queryParams.forEach { (key, value) ->
                    parameters.append(key, value)
                }
            }
            httpClient.request(builder)
                .body<ZoneIdResponseApi>()
        }
    }
}
