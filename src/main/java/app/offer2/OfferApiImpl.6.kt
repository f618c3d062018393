package app.offer2

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.offer.dto.OfferVariantApi
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookParams

class OfferApiImpl(
    private val client: NetworkConfig,
) : OfferNetworkClient {
    override suspend fun fetchHandbook(
        codeLpu: List<String>?,
        offset: Int?,
        pageSize: Int?,
    ): Result<HandbookApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/handbook"
        val headers = getHeaders()
        // Null codeLpu, offset or pageSize are passed through unchanged to the request body.
        val params = HandbookParams(
            codeLpu
                ,
            offset,
            pageSize,
        )
        // runCatching turns any network, HTTP or body-parsing failure into a failed Result instead
        // of throwing; it also catches CancellationException, so a cancelled coroutine comes back
        // as a failure.
        return runCatching {
            httpClient.post(path) {
                // Headers are re-read on every call, so each request gets the current values.
                headers.forEach { (key, value) -> header(key, value) }
                setBody(params)
            }.body<HandbookApi>()
        }
    }

    override suspend fun fetchOfferVariant(productVariantCode: String): Result<OfferVariantApi> {
        val httpClient = getHttpClient()
        val headers = getHeaders()
        // productVariantCode goes into the path as is, without URL-encoding.
        val path = "api/v3/offers/product_variant/${productVariantCode}"
        return runCatching {
            httpClient.get(path) {
                headers.forEach { (key, value) -> header(key, value) }
            }.body<OfferVariantApi>()
        }
    }

    companion object
}
