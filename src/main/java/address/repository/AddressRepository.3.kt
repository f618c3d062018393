package address.repository

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseV4Api
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressV4Request

class AddressRepository(
    private val client: NetworkConfig
) : NetworkClient {
    companion object

    override suspend fun updateAddress(address: AddressApi): Result<Unit> {
        // getClient and getHeaders run outside runCatching, so an exception from either is thrown
        // to the caller rather than returned as a failed Result.
        val httpClient = getClient()
        val path = "api/v3/addresses/" + address.id
        val headers = getHeaders()
        // Any exception from sending the request or reading the response body comes back as
        // Result.failure instead of being thrown.
        return runCatching {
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
        val headers = getHeaders()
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
}
