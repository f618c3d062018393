package app.offer2

import city.CityClientProvider
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi

internal class OfferApiImpl(
    private val clientProvider: CityClientProvider,
) : OfferNetworkClient {
    companion object Companion

    override suspend fun getOfferByBarcode(
        barcode: String,
        queryParams: Map<String, String>,
    ) = run {
        val client = getHttpClient()
        val path = "api/v3/offers/barcode/$barcode"
        val requestHeaders = getHeaders()
        // Any failure in the request or in decoding the response body comes back as a failed
        // Result instead of being thrown, so callers must check it.
        runCatching {
            client.get(path) {
                requestHeaders.forEach { headers.append(it.key, it.value) }
                // Each caller-supplied entry becomes one query parameter; an empty map sends none.
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OffersApi>()
        }.map { it.data }
    }

    override suspend fun getAnalogsWithReplacements(
        offerXmlIds: List<Int>,
    ): Result<Map<Int, List<Int>>> {
        val client = getHttpClient()
        val replacementsPath = "api/v3/analog/with_replacements"
        val requestHeaders = getHeaders()
        // Ids are turned into strings because query parameter values are text.
        val ids = offerXmlIds.map { it.toString() }
        // The response body is read as a map from each id to its list of ids.
        return runCatching {
            client.post(replacementsPath) {
                requestHeaders.forEach { headers.append(it.key, it.value) }
                // Ids are sent as repeated query parameters
                url { parameters.appendAll("offerXmlIds[]", ids) }
            }.body<Map<Int, List<Int>>>()
        }
    }
}
