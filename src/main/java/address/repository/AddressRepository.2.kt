package address.repository

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponseV4
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationApi

/**
 * Location lookup by coordinates and address geocoding search; each call returns failures as a
 * Result instead of throwing.
 */
class AddressRepository(
    private val client: NetworkConfig
) : NetworkClient {

    override suspend fun getLocationByCoordinates(
        latitude: Double,
        longitude: Double
    ): Result<LocationApi> {
        // This local shadows the constructor property, so requests go through getClient() rather
        // than the injected NetworkConfig.
        val client = getClient()
        val url = "api/v3/location/search/coordinates"
        val headers = getHeaders()
        // Coordinates are sent as Double.toString() text, for example 55.75 becomes "55.75".
        val queryParams =
            mapOf("latitude" to latitude.toString(), "longitude" to longitude.toString())

        // Any failure of the call or of reading the body ends up in the returned Result
        return runCatching {
            client.request {
                url(url)
                method = HttpMethod.Get

                // Add each header from the map to the request
                headers.forEach { (key, value) -> header(key, value) }
                // Parameters are appended after url(url) because setting the URL from a string
                // replaces the builder's existing parameters.
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<LocationApi>()
        }
    }

    override suspend fun searchAddresses(request: AddressSearchV4Request): Result<AddressSearchResponseV4> {
        val client = getClient()
        val url = "api/v4/geocode/points"
        val headers = getHeaders()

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

    companion object

}
