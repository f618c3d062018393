// Stand-in for the product-list API of the app's server: a category's offers, paged by the offset and limit of the request body.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The offers of each category id (`POST offers/category/{id}`), `count` being the category's total. */
class OfferListEndpoints(private val categories: Map<Int, List<StubOffer>> = emptyMap()) : StubEndpoints {

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/offers/category/(\\d+)")) { request, match ->
            val offers = categories[match.groupValues[1].toInt()].orEmpty()
            val params = request.body.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject }
            val offset = params?.get("offset")?.jsonPrimitive?.int ?: 0
            val limit = params?.get("limit")?.jsonPrimitive?.int ?: offers.size
            StubResponse(200, buildJsonObject {
                put("count", offers.size)
                put("offset", offset)
                put("offers", buildJsonArray {
                    offers.drop(offset).take(limit).forEach { offer ->
                        add(buildJsonObject {
                            put("id", offer.id); put("ean", offer.ean); put("name", offer.name); put("price", offer.price); put("active", true)
                        })
                    }
                })
            }.toString())
        },
    )
}
