/*
 * Fetches addresses, regions and a locations list from the backend with Ktor, sending each as a
 * GET request with the same set of headers. Each public method gets the client and builds the
 * headers first, then makes the request inside runCatching, so request or decoding exceptions come
 * back as a failed Result instead of being thrown. Addresses and regions arrive wrapped in
 * BaseDataApi and are unwrapped to its data, while the locations list is decoded as it arrives.
 */
package address.repository

import configuration.NetworkConfigurationProvider
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import ru.sylalio.lanmenix.core.network.base.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationsListApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi

/**
 * Репозиторий адресов и работы с регионами.
 *
 * /api/v3/regions — список регионов.
 */
internal class AddressRepository(
    private val configurationProvider: NetworkConfigurationProvider
) : AddressDataSource {

    private fun getHeaders(): Map<String, String> {
        // Session info is read once and used for the tid, client id and user hash headers, so all
        // three come from the same snapshot.
        val sessionInfo = getSessionInfo()

        return createHeaders {
            with(configurationProvider) {
                apiKey(getApiKey())
                sid(getSid())
                appVersion(getAppVersion())
                neFalseRegionHeaderValue(getNeFalseRegionHeaderValue())
                tid(sessionInfo.userId)
                ClientIdHeaders.clientId(getClientId(sessionInfo.userId))
                clientUserHash(
                    getClientUserHashHeaderValue(
                        sessionInfo
                    )
                )
                guid(getGuid())
                originHeader(getOriginHeaderValue())
            }
        }
    }

    /**
     * The client comes from the provider on every call, because this class keeps no client of its
     * own.
     */
    private fun getClient(): HttpClient {
        return configurationProvider.getHttpClient()
    }

    override suspend fun getAddresses(): Result<AddressApi> {
        val client = getClient()
        // Headers are built outside runCatching, so an exception while building them reaches the
        // caller directly instead of becoming a failed Result.
        val requestHeaders = getHeaders()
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

    override suspend fun getRegions(): Result<RegionApi> {
        val client = getClient()
        val requestHeaders = getHeaders()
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

    override suspend fun getLocationsList(): Result<LocationsListApi> {
        val client = getClient()
        val requestHeaders = getHeaders()
        // Unlike the other two requests, the response body is the payload itself, with no
        // BaseDataApi wrapper to unwrap.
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

    companion object
}
