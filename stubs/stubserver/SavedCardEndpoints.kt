// Stand-in for the app server's saved bank cards of the signed-in user.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.net.URLDecoder

/**
 * `api/v3/user/cards`: the cards bound so far ([cards]: binding id to masked number), as the bare list the app reads;
 * `api/v3/user/cards/deactivate` (form field `bindingId`) unbinds one: its status says whether that card was bound.
 */
class SavedCardEndpoints(cards: Map<String, String>) : StubEndpoints {
    private val bound = java.util.Collections.synchronizedMap(LinkedHashMap(cards))

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/user/cards")) { _, _ ->
            StubResponse(200, JsonArray(synchronized(bound) { bound.toList() }.map { (binding, pan) ->
                buildJsonObject {
                    put("binding_id", JsonPrimitive(binding)); put("pan", JsonPrimitive(pan))
                    put("payment_system", JsonPrimitive("VISA")); put("bank_name", JsonPrimitive("Bank"))
                }
            }).toString())
        },
        StubRoute("POST", Regex("api/v3/user/cards/deactivate")) { request, _ ->
            val binding = request.body.split('&').map { it.split('=', limit = 2) }
                .firstOrNull { it[0] == "bindingId" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
            StubResponse(200, buildJsonObject { put("status", JsonPrimitive(bound.remove(binding) != null)) }.toString())
        },
    )
}
