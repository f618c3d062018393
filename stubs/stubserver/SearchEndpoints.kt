// Stand-in for the search API of the app's server: suggestions for a typed query and the offers found for a submitted
// one, computed from a given catalogue.
package stubserver

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * `suggest/{query}`: the offers of [catalogue] whose name contains the query, and their names as suggests;
 * `offers/search/{query}`: those offers as a product list with the partner bonus of each that earns one (`loyalty`),
 * or 404 with no body when none is found.
 */
class SearchEndpoints(private val catalogue: List<StubOffer> = emptyList()) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/suggest/(.*)")) { _, match ->
            val query = match.groupValues[1].trim()
            val found = catalogue.filter { query.isNotEmpty() && it.name.contains(query, ignoreCase = true) }
            StubResponse(200, buildJsonObject {
                put("suggest_offers", buildJsonArray {
                    found.forEach { offer ->
                        add(buildJsonObject { put("id", offer.id); put("name", offer.name); put("price", offer.price); put("is_context", false) })
                    }
                })
                put("suggests", buildJsonArray { found.map { it.name.lowercase() }.distinct().forEach { add(JsonPrimitive(it)) } })
            }.toString())
        },
        StubRoute("GET", Regex("api/v3/offers/search/(.+)")) { _, match ->
            val query = match.groupValues[1].trim()
            val found = catalogue.filter { it.name.contains(query, ignoreCase = true) }
            if (found.isEmpty()) StubResponse(404, "")
            else StubResponse(200, buildJsonObject {
                put("count", found.size); put("offset", 0)
                put("offers", buildJsonArray {
                    found.forEach { add(buildJsonObject { put("id", it.id); put("ean", it.ean); put("name", it.name); put("price", it.price); put("active", true) }) }
                })
                val earning = found.filter { it.partnerBonus > 0 }
                if (earning.isNotEmpty()) put("loyalty", buildJsonArray {
                    earning.forEach { add(buildJsonObject { put("offer_id", it.id); put("total_bonus_spasibo", it.partnerBonus) }) }
                })
            }.toString())
        },
    )
}
