package address.repository

import app.network.NetworkHelper
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.ChangeAddressResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi

class AddressRepository(private val client: NetworkHelper) : NetworkClient {

    companion object {

        private const val ADDRESSES_URL = "api/v3/addresses"
    }

    override suspend fun fetchAddress(
        addressApi: AddressApi?,
    ): Result<ChangeAddressResponse> {
        val httpClient = getClient()
        val url = ADDRESSES_URL
        val requestHeaders = getHeaders()
        // Any failure while sending the request or decoding the reply comes back as a failed
        // Result instead of being thrown.
        return runCatching {
            // The reply body is decoded into the type in the return signature, here
            // ChangeAddressResponse.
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
        // The region id goes into the path, so region 7 is requested from api/v3/regions/7.
        val url = "api/v3/regions/$regionId"
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient.request(url) {
                method = HttpMethod.Get
                requestHeaders.forEach {
                    header(it.key, it.value)
                }
            }.body()
        }
    }
}
