// Stand-in for the new cart's address API (v4) of the app's server: the user's addresses saved (made or updated) and deleted, kept per server.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** `addresses` lists the saved addresses and `addresses/{id}` answers one; `addresses/update` saves the posted address (a blank id makes a new one) and answers its id; `addresses/delete/{id}` removes it. */
class AddressV4Endpoints : StubEndpoints {
    /** The saved addresses by id, as posted. */
    val addresses = linkedMapOf<String, JsonObject>()
    private var nextId = 1

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v4/addresses/?")) { _, _ ->
            StubResponse(200, buildJsonObject { put("addresses", JsonArray(addresses.values.toList())) }.toString())
        },
        StubRoute("GET", Regex("api/v4/addresses/([^/]+)")) { _, match ->
            addresses[match.groupValues[1]]?.let { StubResponse(200, it.toString()) } ?: StubResponse(404, "{}")
        },
        StubRoute("POST", Regex("api/v4/addresses/update")) { request, _ ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            val id = body["id"]?.jsonPrimitive?.content?.takeIf { it.isNotBlank() } ?: "address-${nextId++}"
            addresses[id] = JsonObject(body + ("id" to JsonPrimitive(id)))
            StubResponse(200, buildJsonObject { put("id", id); put("active", true) }.toString())
        },
        StubRoute("DELETE", Regex("api/v4/addresses/delete/(.+)")) { _, match ->
            if (addresses.remove(match.groupValues[1]) != null) StubResponse(200, "{}") else StubResponse(404, "{}")
        },
    )
}
