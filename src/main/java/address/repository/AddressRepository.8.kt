package address.repository

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationsListApi

class AddressRepository(private val client: NetworkConfig) : AddressDataSource {
    companion object

    override suspend fun searchAddress(request: AddressSearchRequest): Result<AddressSearchResponse> {
        val httpClient = getClient()
        val requestHeaders = getHeaders()
        // Request and decoding errors come back as a failed Result instead of being thrown.
        // getClient and getHeaders run before this block, so their errors still reach the caller.
        return runCatching {
            httpClient.post("api/v3/geocode/points") {
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setBody(request)
            }.body<AddressSearchResponse>()
        }
    }

    override suspend fun searchLocations(query: String): Result<LocationsListApi> {
        val httpClient = getClient()
        val requestHeaders = getHeaders()
        val queryParams = mapOf("query" to query)
        return runCatching {
            httpClient.get("api/v3/location/search/name") {
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // The search text is sent as the "query" URL parameter, which Ktor
                // percent-encodes; an empty string is still sent.
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<LocationsListApi>()
        }
    }
}
