// Stand-in for the notification-subscription API of the app's server (api/v3/user/subscriptions): ways and topics switched on and off, kept in memory.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** GET answers the receiving ways and topics with their state; PATCH sets the state of the codes it names. */
class SubscriptionEndpoints(ways: List<String>, topics: List<String>) : StubEndpoints {
    private val state = mapOf("receive_types" to ways, "topics" to topics).mapValues { (_, codes) -> codes.associateWith { true }.toMutableMap() }

    private fun info() = JsonObject(state.mapValues { (_, codes) ->
        JsonArray(codes.map { (code, active) -> JsonObject(mapOf("code" to JsonPrimitive(code), "active" to JsonPrimitive(active))) })
    } + ("banner" to JsonObject(emptyMap()))).toString()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/user/subscriptions")) { _, _ -> StubResponse(200, info()) },
        StubRoute("PATCH", Regex("api/v3/user/subscriptions")) { request, _ ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            state.forEach { (group, codes) ->
                body[group]?.jsonArray?.map { it.jsonObject }?.forEach { codes[it["code"]!!.jsonPrimitive.content] = it["active"]!!.jsonPrimitive.boolean }
            }
            StubResponse(200, "")
        },
    )
}
