// Stand-in for the home page's product-list API of the app's server: the wow sales (api/v3/wow_sales) and the
// offers of a specials selection (api/v3/offers/search with a SPECIALS_TRANSLIT raw filter), paged from the request.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * [wowSales] end at [wowSalesEnd] (epoch seconds); [selections] are the specials selections by their
 * transliterated name (e.g. the expiring goods). Each answer is the page `offset`/`limit` asks for, with the total.
 */
class HomeListEndpoints(
    private val wowSales: List<StubOffer> = emptyList(),
    private val wowSalesEnd: Long = 0,
    private val selections: Map<String, List<StubOffer>> = emptyMap(),
) : StubEndpoints {
    private fun StubOffer.json() = buildJsonObject {
        put("id", id); put("ean", ean); put("name", name); put("price", price); put("active", true)
    }

    private fun page(request: StubRequest, offers: List<StubOffer>): List<StubOffer> {
        val offset = request.query["offset"]?.firstOrNull()?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: offers.size
        return offers.drop(offset).take(limit)
    }

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/wow_sales")) { request, _ ->
            val page = page(request, wowSales)
            StubResponse(200, buildJsonObject {
                put("id", 1); put("timestamp_end", wowSalesEnd); put("count_offers", page.size)
                put("total_count_offers", wowSales.size); put("offers", JsonArray(page.map { it.json() }))
            }.toString())
        },
        StubRoute("POST", Regex("api/v3/offers/search")) { request, _ ->
            val names = request.query.filterKeys { it.startsWith("raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]") }.values.flatten()
            val offers = names.flatMap { selections[it].orEmpty() }
            val page = page(request, offers)
            StubResponse(200, buildJsonObject {
                put("count", offers.size); put("offset", request.query["offset"]?.firstOrNull()?.toIntOrNull() ?: 0)
                put("offers", JsonArray(page.map { it.json() }))
            }.toString())
        },
    )
}
