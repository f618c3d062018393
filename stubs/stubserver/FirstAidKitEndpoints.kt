// Stand-in for the first-aid kit API of the app's server: the user's kit items, kept in memory.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/** Items added through `PATCH prinetia/item`, listed back by `prinetia`, removed by `DELETE item/{id}`. */
class FirstAidKitEndpoints : StubEndpoints {
    private val items = linkedMapOf<Int, JsonObject>()
    private var nextId = 1

    private fun listAnswer(): StubResponse = synchronized(items) {
        StubResponse(200, buildJsonObject {
            put("data", buildJsonObject { put("list", JsonArray(items.values.toList())) })
            put("error", JsonNull)
        }.toString())
    }

    override fun routes() = listOf(
        StubRoute("PATCH", Regex("api/v3/prinetia/prinetia/item")) { request, _ ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            val item = synchronized(items) {
                val id = nextId++
                buildJsonObject {
                    put("prinetiaId", JsonPrimitive(id))
                    body["catalogue_product_id"]?.let { put("productId", it) }
                    body["name"]?.let { put("name", it) }
                    body["amount"]?.let { put("quantity", it) }
                    body["expire_date"]?.let { put("expireDate", it) }
                    body["comment"]?.let { put("comment", it) }
                    body["image"]?.let { put("image", it) }
                    body["categories"]?.let { put("categoryIds", it) }
                }.also { items[id] = it }
            }
            StubResponse(200, buildJsonObject { put("data", item); put("error", JsonNull) }.toString())
        },
        StubRoute("GET", Regex("api/v3/prinetia/prinetia")) { _, _ -> listAnswer() },
        StubRoute("DELETE", Regex("api/v3/prinetia/prinetia/item/(\\d+)")) { _, match ->
            val removed = synchronized(items) { items.remove(match.groupValues[1].toInt()) }
            if (removed == null) StubResponse(404, """{"error":{"code":404,"message":"no item"}}""") else StubResponse(200, "{}")
        },
    )
}
