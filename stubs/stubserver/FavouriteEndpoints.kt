// Stand-in for the favourites API (v3) of the app's server: the user's favourite products, kept per server.
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Favourites by product id: added one by one, deleted one by one (unknown id: 404), or merged from an upload. */
class FavouriteEndpoints : StubEndpoints {
    private val favourites = LinkedHashMap<Int, JsonObject>()

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())

    private fun favourite(id: Int, name: String, timestamp: String) = buildJsonObject {
        put("id", JsonPrimitive(id))
        put("name", JsonPrimitive(name))
        put("status", JsonPrimitive(true))
        put("timestamp", JsonPrimitive(timestamp))
    }

    @Synchronized
    private fun list() = StubResponse(200, buildJsonObject { put("data", JsonArray(favourites.values.toList())) }.toString())

    @Synchronized
    private fun add(id: Int): StubResponse {
        favourites[id] = favourite(id, favourites[id]?.get("name")?.jsonPrimitive?.content.orEmpty(), now())
        return StubResponse(200, "")
    }

    @Synchronized
    private fun delete(id: Int): StubResponse =
        if (favourites.remove(id) == null) StubResponse(404, """{"error":"favourite $id not found"}""") else StubResponse(200, "")

    @Synchronized
    private fun upload(request: StubRequest): StubResponse {
        val items = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject["data"]?.jsonArray.orEmpty()
        items.map { it.jsonObject }.forEach { item ->
            val id = item["id"]?.jsonPrimitive?.int ?: return StubResponse(400, """{"error":"no id"}""")
            if (item["status"]?.jsonPrimitive?.content == "false") favourites.remove(id)
            else favourites[id] = favourite(id, item["name"]?.jsonPrimitive?.content.orEmpty(), item["timestamp"]?.jsonPrimitive?.content ?: now())
        }
        return StubResponse(200, "")
    }

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/favourites")) { _, _ -> list() },
        StubRoute("PATCH", Regex("api/v3/favourites")) { request, _ -> upload(request) },
        StubRoute("POST", Regex("api/v3/favourites/(\\d+)")) { _, match -> add(match.groupValues[1].toInt()) },
        StubRoute("DELETE", Regex("api/v3/favourites/(\\d+)")) { _, match -> delete(match.groupValues[1].toInt()) },
    )
}
