// Stand-in for the app server's saved bank cards of the signed-in user.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** `api/v3/user/cards`: the cards bound so far ([cards]: binding id to masked number), as the bare list the app reads. */
class SavedCardEndpoints(private val cards: Map<String, String>) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/user/cards")) { _, _ ->
            StubResponse(200, JsonArray(cards.map { (binding, pan) ->
                buildJsonObject {
                    put("binding_id", JsonPrimitive(binding)); put("pan", JsonPrimitive(pan))
                    put("payment_system", JsonPrimitive("VISA")); put("bank_name", JsonPrimitive("Bank"))
                }
            }).toString())
        },
    )
}
