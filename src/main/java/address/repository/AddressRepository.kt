/*
 * Sends address, geocoding, region, location, delivery-interval, payment and saved-card requests
 * to a backend through a Ktor HttpClient, with each method making one HTTP request on a relative
 * path. Every method first reads the client and the header map from NetworkConfig into locals. It
 * then builds the request inside runCatching, copying each header entry and adding a body for
 * POSTs or query parameters for GETs, and decodes the response into the declared type. Exceptions
 * from sending or decoding come back as a failed Result. The class keeps no state between calls,
 * so methods can run in any order; getAddresses and getRegions also unwrap a BaseDataApi envelope
 * after a success.
 */
package address.repository

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.dto.ChangeAddressResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponseV4
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressByUriRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseV4Api
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.TimeZoneApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.ZoneIdResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentsResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationsListApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi

/**
 * Holds nothing but networkConfig; the two getters below go back to it on every access, so each
 * call uses whatever NetworkConfig returns at that moment.
 */
internal class AddressRepository(
    private val networkConfig: NetworkConfig
) : NetworkClient {

    /**
     * Re-evaluated on every read; each method reads it once into a local, so all headers of one
     * request come from a single snapshot.
     */
    private val headers: Map<String, String> get() = networkConfig.headers

    /**
     * Calls networkConfig.httpClient() on every read; each repository method reads it exactly once
     * per call.
     */
    private val httpClient: HttpClient get() = networkConfig.httpClient()

    override suspend fun geocodeAddress(query: CoordinatesApi?): Result<GeocodeAddressResponseApi> {
        // Client and headers are read before the request; only the request itself is wrapped in the Result.
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                // This is a relative path with no host, so it relies on the client to supply the
                // base.
                url("api/v3/geocode/address")
                method = HttpMethod.Post

                // header() appends each map entry to the request's headers, one call per entry.
                requestHeaders.forEach {
                    header(it.key, it.value)
                }

                setBody(query)
            }.body<GeocodeAddressResponseApi>()
        }
    }

    override suspend fun getGeocodeSuggests(query: GeocodeSuggestsRequest?): Result<GeocodeSuggestsResponse> {
        val client = httpClient
        val requestHeaders = headers
        return runCatching {
            client.request {
                // This is the v4 suggests endpoint; the nullable query goes to setBody unchanged,
                // as in the other geocode POSTs.
                url("api/v4/geocode/suggests")
                method = HttpMethod.Post

                requestHeaders.forEach {
                    header(it.key, it.value)
                }

                setBody(query)
            }.body<GeocodeSuggestsResponse>()
        }
    }

    /**
     * Plain alias for the httpClient getter, so each call still ends up in
     * networkConfig.httpClient().
     */
    private fun getClient(): HttpClient = httpClient

    override suspend fun getLocationByCoordinates(
        latitude: Double,
        longitude: Double
   ): Result<LocationApi> {
        val client = getClient()
        val url = "api/v3/location/search/coordinates"
        val headers = headers
        // Coordinates are formatted with Double.toString: 55.75 and 37.62 become latitude=55.75
        // and longitude=37.62, while a very small value such as 0.0001 comes out in exponent form
        // as 1.0E-4.
        val queryParams =
            mapOf("latitude" to latitude.toString(), "longitude" to longitude.toString())

        // Any failure of the call or of reading the body ends up in the returned Result
        return runCatching {
            client.request {
                url(url)
                method = HttpMethod.Get

                // Add each header from the map to the request
                headers.forEach { (key, value) -> header(key, value) }
                // Appends the coordinates to the URL set by url(url) above, giving GET
                // api/v3/location/search/coordinates?latitude=...&longitude=....
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<LocationApi>()
        }
    }

    /**
     * This is the v4 counterpart of searchAddress: the same points resource under api/v4, posting
     * an AddressSearchV4Request.
     */
    override suspend fun searchAddresses(request: AddressSearchV4Request): Result<AddressSearchResponseV4> {
        val client = getClient()
        val url = "api/v4/geocode/points"
        val headers = headers

        return runCatching {
            client.request {
                url(url)
                method = HttpMethod.Post

                // Add each header individually to the request builder
                headers.forEach { (key, value) -> header(key, value) }
                setBody(request)
            }.body<AddressSearchResponseV4>()
        }
    }

    override suspend fun updateAddress(address: AddressApi): Result<Unit> {
        val httpClient = getClient()
        // The address id is appended to the path, so id 42 gives api/v3/addresses/42; the full
        // address is also sent as the body.
        val path = "api/v3/addresses/" + address.id
        val headers = headers
        return runCatching {
            // Decoding to Unit returns no payload, so a success only means the call and decoding
            // finished without an exception.
            httpClient.request {
                url(path)
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                setBody(address)
            }.body<Unit>()
        }
    }

    override suspend fun geocodeAddress(request: GeocodeAddressV4Request?): Result<GeocodeAddressResponseV4Api> {
        val httpClient = getClient()
        val path = "api/v4/geocode/address"
        val headers = headers
        return runCatching {
            httpClient.request {
                url(path)
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // A null request is sent as empty content
                setBody(request)
            }.body<GeocodeAddressResponseV4Api>()
        }
    }

    /**
     * Shares its endpoint with getDeliveryIntervalsWithoutTokens, but sends the configured headers
     * unchanged, tokens included.
     */
    override suspend fun getDeliveryIntervals(
        api: IntervalRequestApi?,
   ): Result<DeliveryIntervalsApi> {
        val http = getClient()
        val path = "api/v3/checkout/delivery_intervals"
        val headers = headers
        return runCatching {
            // request(path) { } sets the same relative URL that url(path) sets inside the block in
            // other methods.
            http.request(path) {
                method = HttpMethod.Post
                // Each entry from headers is added before the body is set.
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
        val http = getClient()
        // Returns the same response type as the v4 geocodeAddress, but the lookup input is a
        // GeocodeAddressByUriRequest.
        val path = "api/v4/geocode/address-by-uri"
        val headers = headers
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

    override suspend fun fetchAddress(
        addressApi: AddressApi?,
   ): Result<ChangeAddressResponse> {
        val httpClient = getClient()
        // Posts to the bare addresses collection, the same path that getAddresses reads with GET.
        val url = ADDRESSES_URL
        val requestHeaders = headers
        return runCatching {
            // The untyped body() call takes its target type from the Result<ChangeAddressResponse>
            // return type.
            httpClient.request(url) {
                method = HttpMethod.Post
                requestHeaders.forEach {
                    header(it.key, it.value)
                }

                setBody(addressApi)
            }.body()
        }
    }

    override suspend fun fetchRegion(
        regionId: Int
   ): Result<BaseDataApi<RegionApi>> {
        val httpClient = getClient()
        // The region id goes into the path, so 7 gives api/v3/regions/7; unlike getRegions, the
        // BaseDataApi envelope is returned without unwrapping.
        val url = "api/v3/regions/$regionId"
        val requestHeaders = headers
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Get
                requestHeaders.forEach {
                    header(it.key, it.value)
                }
            }.body()
        }
    }

    override suspend fun getDeliveryOrderPayments(
        command: DeliveryOrderPaymentsRequestApi,
   ): Result<PaymentsResponseApi> {
        val httpClient = getClient()
        // The command is posted as the body to a path under api/v3/proxy.
        val url = "api/v3/proxy/checkout/order_payment/delivery"
        val copyHeaders = headers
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

    override suspend fun removeAddress(id: Int): Result<Unit> {
        val httpClient = getClient()
        // Sends a DELETE to api/v3/addresses/{id}; as with updateAddress, the Unit body means a
        // success carries no data.
        val url = "api/v3/addresses/$id"
        val copyHeaders = headers
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Delete
                copyHeaders.forEach { it ->
                    header(it.key, it.value)
                }
            }.body<Unit>()
        }
    }

    /**
     * The response is decoded as a bare list with no BaseDataApi envelope, unlike getAddresses and
     * getRegions.
     */
    override suspend fun getSavedCards(): Result<List<SavedCardApi>> {
        val httpClient = getClient()
        val url = "api/v3/user/cards"
        val copyHeaders = headers
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Get
                copyHeaders.forEach { it ->
                    header(it.key, it.value)
                }
            }.body<List<SavedCardApi>>()
        }
    }

    /**
     * The InternalAPI opt-in is needed because this method assigns builder.body and
     * builder.bodyType directly instead of calling setBody.
     */
    @OptIn(InternalAPI::class)
    override suspend fun getDeliveryIntervalsWithoutTokens(
        request: IntervalRequestApi?,
   ): Result<DeliveryIntervalsApi> {
        val httpClient = getClient()
        // The cart and user tokens are overridden with empty values
        val headers = headers.toMutableMap().apply {
            this[HEADER_CART_TOKEN] = EMPTY_DELIVERY_TOKEN
            this[HEADER_USER_TOKEN] = EMPTY_DELIVERY_TOKEN
        }

        return runCatching {
            // The request is assembled by hand and then passed to httpClient.request(builder),
            // instead of being configured in a lambda.
            val builder = HttpRequestBuilder()
            builder.url(PATH_DELIVERY_INTERVALS)
            builder.method = HttpMethod.Post
            headers.forEach { (key, value) ->
                builder.header(key, value)
            }
            // Both branches declare IntervalRequestApi as the body type; a null request is sent as
            // NullBody, so the request carries an explicitly empty body.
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

    /**
     * Follows the same query-parameter pattern as getLocationByCoordinates, but the coordinates
     * come from a CoordinatesApi and the request goes to PATH_ZONE.
     */
    override suspend fun getZoneId(request: CoordinatesApi): Result<ZoneIdResponseApi> {
        val httpClient = getClient()
        val headers = headers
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
            // Parameters are added after url(PATH_ZONE) on the same builder, so they attach to
            // that path.
            builder.url {
                queryParams.forEach { (key, value) ->
                    parameters.append(key, value)
                }
            }
            httpClient.request(builder)
                .body<ZoneIdResponseApi>()
        }
    }

    override suspend fun searchAddress(request: AddressSearchRequest): Result<AddressSearchResponse> {
        val httpClient = getClient()
        val requestHeaders = headers
        return runCatching {
            // post() sets the method itself, so the block only adds headers and the body.
            httpClient.post("api/v3/geocode/points") {
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setBody(request)
            }.body<AddressSearchResponse>()
        }
    }

    override suspend fun searchLocations(query: String): Result<LocationsListApi> {
        val httpClient = getClient()
        val requestHeaders = headers
        // The search text is sent as the only query parameter, and Ktor encodes it when building
        // the URL, so spaces or reserved characters stay inside the value.
        val queryParams = mapOf("query" to query)
        return runCatching {
            httpClient.get("api/v3/location/search/name") {
                requestHeaders.forEach { (key, value) -> header(key, value) }
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<LocationsListApi>()
        }
    }

    /**
     * Decodes the BaseDataApi envelope, then map extracts data. map runs outside runCatching, so
     * it only sees a successful value and a failure passes through unchanged.
     */
    override suspend fun getAddresses(): Result<List<AddressApi>> {
        val client = getClient()
        val requestHeaders = headers
        return runCatching {
            client.request {
                url("api/v3/addresses")
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<BaseDataApi<AddressApi>>()
        }.map { it.data }
    }

    /**
     * Unwraps the envelope the same way as getAddresses, for regions.
     */
    override suspend fun getRegions(): Result<List<RegionApi>> {
        val client = getClient()
        val requestHeaders = headers
        return runCatching {
            client.request {
                url("api/v3/regions")
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<BaseDataApi<RegionApi>>()
        }.map { it.data }
    }

    /**
     * The location list is returned as decoded, with no unwrapping.
     */
    override suspend fun getLocationsList(): Result<LocationsListApi> {
        val client = getClient()
        val requestHeaders = headers
        return runCatching {
            client.request {
                url("api/v3/location/list")
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<LocationsListApi>()
        }
    }

    /** The time zone at a point; the region repository reads a 404 as "no daylight saving". */
    override suspend fun fetchTimeZone(request: CoordinatesApi): Result<TimeZoneApi> {
        // Latitude and longitude are appended inside the url block with the same PARAM_ names and
        // Double.toString formatting as getZoneId.
        val httpClient = getClient()
        val requestHeaders = headers
        return runCatching {
            httpClient.get(PATH_TIME_ZONE) {
                requestHeaders.forEach { (key, value) -> header(key, value) }
                url {
                    parameters.append(PARAM_LATITUDE, request.latitude.toString())
                    parameters.append(PARAM_LONGITUDE, request.longitude.toString())
                }
            }.body<TimeZoneApi>()
        }
    }

    /**
     * Holds the shared paths and names. PATH_DELIVERY_INTERVALS matches the literal in
     * getDeliveryIntervals, so both interval methods reach one endpoint.
     */
    companion object {
        private const val ADDRESSES_URL = "api/v3/addresses"

        /**
         * These keys override entries in the copied header map, and map keys compare
         * case-sensitively, so only entries spelled exactly this way are replaced.
         */
        private const val HEADER_USER_TOKEN = "user-token"
        private const val HEADER_CART_TOKEN = "cart-token"

        private const val PARAM_LATITUDE = "latitude"
        private const val PARAM_LONGITUDE = "longitude"

        private const val PATH_DELIVERY_INTERVALS = "api/v3/checkout/delivery_intervals"
        private const val PATH_ZONE = "api/v3/geocode/zone"
        private const val PATH_TIME_ZONE = "api/v3/geocode/timezone"

        /**
         * The value getDeliveryIntervalsWithoutTokens writes into both token headers.
         */
        private const val EMPTY_DELIVERY_TOKEN = ""
    }
}
