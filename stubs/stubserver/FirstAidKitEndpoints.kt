// Stand-in for the first-aid kit API of the app's server: the user's kit items, kept in memory.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Items added through `PATCH prinetia/item`, changed by `PATCH item/{id}`, listed back by `prinetia`,
 * removed by `DELETE item/{id}`, moved to the archive by `POST item/{id}/archive`; the kit's types
 * (groups) added by `PATCH types` and listed by `GET types` with the count of items filed under each.
 * The purchase plan (`shopping-plan`) keeps the products as sent, under ids of its own; the
 * reminders switch (`POST tools/notification`) is kept in [notificationsEnabled]. The kit starts with the groups of
 * [kit] (a group's name to the names of its items, one of each).
 */
class FirstAidKitEndpoints(kit: Map<String, List<String>> = emptyMap()) : StubEndpoints {
    private val items = linkedMapOf<Int, JsonObject>()
    private val types = linkedMapOf<Int, String>()
    private val plan = linkedMapOf<Int, JsonObject>()
    private var nextId = 1
    var notificationsEnabled: Boolean? = null
        private set

    init {
        kit.forEach { (group, names) ->
            val type = nextId++.also { types[it] = group }
            names.forEach { name ->
                val id = nextId++
                items[id] = buildJsonObject {
                    put("prinetiaId", JsonPrimitive(id)); put("name", JsonPrimitive(name)); put("quantity", JsonPrimitive(1))
                    put("categoryIds", JsonArray(listOf(JsonPrimitive(type))))
                }
            }
        }
    }

    private fun planItem(id: Int, body: String): StubResponse {
        val item = JsonObject(Json.parseToJsonElement(body).jsonObject + ("id" to JsonPrimitive(id)))
        plan[id] = item
        return StubResponse(200, buildJsonObject { put("data", item); put("error", JsonNull) }.toString())
    }

    private fun listAnswer(archived: Boolean = false): StubResponse = synchronized(items) {
        val listed = items.values.filter { (it["isArchive"]?.jsonPrimitive?.booleanOrNull ?: false) == archived }
        StubResponse(200, buildJsonObject {
            put("data", buildJsonObject { put("list", JsonArray(listed)) })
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
        StubRoute("GET", Regex("api/v3/prinetia/prinetia/archive")) { _, _ -> listAnswer(archived = true) },
        StubRoute("POST", Regex("api/v3/prinetia/prinetia/item/(\\d+)/archive")) { _, match ->
            val item = synchronized(items) {
                val id = match.groupValues[1].toInt()
                items[id]?.let { JsonObject(it + ("isArchive" to JsonPrimitive(true))) }?.also { items[id] = it }
            }
            if (item == null) StubResponse(404, """{"error":{"code":404,"message":"no item"}}""")
            else StubResponse(200, buildJsonObject { put("data", item); put("error", JsonNull) }.toString())
        },
        StubRoute("PATCH", Regex("api/v3/prinetia/types")) { request, _ ->
            val name = Json.parseToJsonElement(request.body).jsonObject["name"]?.jsonPrimitive?.content.orEmpty()
            synchronized(items) { types[nextId++] = name }
            listAnswer()
        },
        StubRoute("GET", Regex("api/v3/prinetia/types")) { _, _ ->
            val list = synchronized(items) {
                types.map { (id, name) ->
                    val count = items.values.count { item ->
                        item["categoryIds"]?.jsonArray?.any { it.jsonPrimitive.intOrNull == id } == true
                    }
                    buildJsonObject { put("id", JsonPrimitive(id)); put("name", JsonPrimitive(name)); put("items_count", JsonPrimitive(count)) }
                }
            }
            StubResponse(200, buildJsonObject { put("data", JsonArray(list)); put("error", JsonNull) }.toString())
        },
        StubRoute("PATCH", Regex("api/v3/prinetia/prinetia/item/(\\d+)")) { request, match ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            val item = synchronized(items) {
                val id = match.groupValues[1].toInt()
                items[id]?.let { old ->
                    JsonObject(old + listOfNotNull(
                        body["name"]?.let { "name" to it }, body["amount"]?.let { "quantity" to it },
                        body["expire_date"]?.let { "expireDate" to it }, body["comment"]?.let { "comment" to it },
                        body["categories"]?.let { "categoryIds" to it },
                    ))
                }?.also { items[id] = it }
            }
            if (item == null) StubResponse(404, """{"error":{"code":404,"message":"no item"}}""")
            else StubResponse(200, buildJsonObject { put("data", item); put("error", JsonNull) }.toString())
        },
        StubRoute("POST", Regex("api/v3/prinetia/tools/notification")) { request, _ ->
            notificationsEnabled = Json.parseToJsonElement(request.body).jsonObject.values.firstOrNull()?.jsonPrimitive?.booleanOrNull
            StubResponse(200, "{}")
        },
        StubRoute("GET", Regex("api/v3/prinetia/shopping-plan")) { _, _ ->
            val list = synchronized(items) { JsonArray(plan.values.toList()) }
            StubResponse(200, buildJsonObject { put("data", list); put("error", JsonNull) }.toString())
        },
        StubRoute("PATCH", Regex("api/v3/prinetia/shopping-plan/item")) { request, _ ->
            synchronized(items) { planItem(nextId++, request.body) }
        },
        StubRoute("PATCH", Regex("api/v3/prinetia/shopping-plan/item/(\\d+)")) { request, match ->
            val id = match.groupValues[1].toInt()
            synchronized(items) {
                if (id in plan) planItem(id, request.body) else StubResponse(404, """{"error":{"code":404,"message":"no item"}}""")
            }
        },
        StubRoute("DELETE", Regex("api/v3/prinetia/shopping-plan/item/(\\d+)")) { _, match ->
            val removed = synchronized(items) { plan.remove(match.groupValues[1].toInt()) }
            if (removed == null) StubResponse(404, """{"error":{"code":404,"message":"no item"}}""") else StubResponse(200, "{}")
        },
        StubRoute("DELETE", Regex("api/v3/prinetia/prinetia/item/(\\d+)")) { _, match ->
            val removed = synchronized(items) { items.remove(match.groupValues[1].toInt()) }
            if (removed == null) StubResponse(404, """{"error":{"code":404,"message":"no item"}}""") else StubResponse(200, "{}")
        },
    )
}
