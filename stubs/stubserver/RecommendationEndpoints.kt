// Stand-in for the recommendation API of the app's server: "add to order" tabs built from the request.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * `add2order` (guest) and `user/add2order` (signed in): one tab per user identity the request
 * names (id = the user id, name = its type), so the answer shows which identities reached the server.
 * `v3/recommendation`: [offers] other than those whose ean the session's `cart_sku` names (the offers
 * recommended beside them, e.g. the product card's similar offers).
 */
class RecommendationEndpoints(private val offers: List<StubOffer> = emptyList()) : StubEndpoints {
    private fun similar(request: StubRequest): StubResponse {
        val skus = Json.parseToJsonElement(request.body).jsonObject["session"]?.jsonObject?.get("cart_sku")?.jsonArray.orEmpty()
            .map { it.jsonPrimitive.content }
        val products = offers.filter { it.ean !in skus }.map { o ->
            buildJsonObject {
                put("sku", o.id)
                put("data", buildJsonObject { put("id", o.id); put("ean", o.ean); put("name", o.name); put("price", o.price); put("active", true) })
            }
        }
        return StubResponse(200, JsonObject(mapOf("products" to JsonArray(products))).toString())
    }

    private fun tabs(request: StubRequest): StubResponse {
        val users = Json.parseToJsonElement(request.body).jsonObject["user"]?.jsonArray.orEmpty()
        val tabs = users.map { it.jsonObject }.map { user ->
            buildJsonObject {
                put("id", user["id"]!!.jsonPrimitive.content)
                put("name", user["type"]?.jsonPrimitive?.content ?: "")
            }
        }
        return StubResponse(200, JsonObject(mapOf("tabs" to JsonArray(tabs))).toString())
    }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v4/add2order")) { request, _ -> tabs(request) },
        StubRoute("POST", Regex("api/v4/user/add2order")) { request, _ -> tabs(request) },
        StubRoute("POST", Regex("api/v3/recommendation")) { request, _ -> similar(request) },
    )
}
