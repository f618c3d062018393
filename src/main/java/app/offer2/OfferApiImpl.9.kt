package app.offer2

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi

class OfferApiImpl(
    private val client: NetworkConfig,
) : OfferNetworkClient {

    companion object

    override suspend fun getOfferByEan(
        ean: String,
        segmentIds: Map<String, String>,
        dto: PaginationSortAndFilterParams?
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val fullPath = "api/v3/offers/ean/$ean"
        val headers = getHeaders()
        // Failures anywhere inside, from building the request, network, non-success handling or
        // body decoding, come back as Result.failure instead of being thrown; cancellation is
        // caught the same way.
        return kotlin.runCatching {
            val httpRequest = HttpRequestBuilder().apply {
                url(fullPath)
                method = HttpMethod.f()
                headers.forEach { (key, value) ->
                    header(key, value)
                }
                // Each segment entry is appended as a query parameter; append keeps duplicates
                // rather than replacing an existing key, and an empty map adds nothing.
                url {
                    segmentIds.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
                // A null dto is still passed to setBody.
                setBody(dto)
            }
            HttpStatement(httpRequest, httpClient).execute()
                .body<OfferListApi>()
        }
    }

    override suspend fun setOfferNotify(ean: String, isNotify: Boolean): Result<Unit> {
        val client = getHttpClient()
        // The flag picks between two endpoints for the same ean rather than sending it as a
        // parameter.
        val path = if (isNotify) {
            "api/v3/offers/notify/$ean"
        } else {
            "api/v3/offers/unnotify/$ean"
        }
        val headers = getHeaders()
        return kotlin.runCatching {
            val httpRequest = HttpRequestBuilder().apply {
                url(path)
                method = HttpMethod.c()
                headers.forEach { (key, value) ->
                    header(key, value)
                }
            }
            // The response body is read as Unit.
            HttpStatement(httpRequest, client).execute().body<Unit>()
        }
    }

}
