// Stand-in for the product-list API of the app's server: a category's offers, paged by the offset and limit of the request body.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The offers of each category id (`POST offers/category/{id}`), `count` being the category's total, sorted by price on
 * request and filtered by ingredient (the category's one filter, `GET filters/category/{id}`); and the user's special offers (`GET user/special_offers`, up to `limit`) under their title.
 */
class OfferListEndpoints(
    private val categories: Map<Int, List<StubOffer>> = emptyMap(),
    private val specialOffers: Pair<String, List<StubOffer>> = "" to emptyList(),
) : StubEndpoints {

    private fun StubOffer.json() = buildJsonObject {
        put("id", id); put("ean", ean); put("name", name); put("price", price); put("active", true); put("old_price", oldPrice); put("is_vmt", vmt)
        // An offer with stock can be bought from the list's card; without, the card offers "notify me".
        if (stock > 0) put("available_count", stock)
    }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/offers/category/(\\d+)")) { request, match ->
            val params = request.body.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject }
            // Sorted by price when the body asks for it (`sort` "price", `order` "asc" or "desc"), else as given.
            // Filtered by the body's `filters` ("ingredient": the chosen ingredients), when any are chosen.
            val chosen = params?.get("filters")?.jsonObject?.get("ingredient")?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
            val offers = categories[match.groupValues[1].toInt()].orEmpty().filter { chosen.isEmpty() || it.ingredient in chosen }.let { all ->
                if (params?.get("sort")?.jsonPrimitive?.content != "price") all
                else if (params["order"]?.jsonPrimitive?.content == "desc") all.sortedByDescending { it.price } else all.sortedBy { it.price }
            }
            val offset = params?.get("offset")?.jsonPrimitive?.int ?: 0
            val limit = params?.get("limit")?.jsonPrimitive?.int ?: offers.size
            StubResponse(200, buildJsonObject {
                put("count", offers.size)
                put("offset", offset)
                put("offers", buildJsonArray {
                    offers.drop(offset).take(limit).forEach { offer ->
                        add(offer.json())
                    }
                })
            }.toString())
        },
        // A category's filters: one, its offers' ingredients.
        StubRoute("GET", Regex("api/v3/filters/category/(\\d+)")) { _, match ->
            val values = categories[match.groupValues[1].toInt()].orEmpty().map { it.ingredient }.filter { it.isNotEmpty() }.distinct()
            StubResponse(200, buildJsonObject {
                put("filters", buildJsonArray {
                    add(buildJsonObject {
                        put("filter_name", "Ingredient"); put("filter_code", "ingredient")
                        put("filter_values", buildJsonArray { values.forEach { v -> add(buildJsonObject { put("name", v); put("code", v) }) } })
                    })
                })
            }.toString())
        },
        StubRoute("GET", Regex("api/v3/user/special_offers")) { request, _ ->
            val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: specialOffers.second.size
            StubResponse(200, buildJsonObject {
                put("title", specialOffers.first)
                put("count", specialOffers.second.size)
                put("offers", buildJsonArray { specialOffers.second.take(limit).forEach { add(it.json()) } })
            }.toString())
        },
    )
}
