// Stand-in for the promotions API of the app's server (api/v3/specials): the promotions it was given, listed and found by id.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The promotions [names] under ids 1, 2, ...; the list and one promotion come in the `data` envelope. */
class PromoEndpoints(vararg names: String) : StubEndpoints {
    private val promos = names.mapIndexed { index, name ->
        JsonObject(mapOf("id" to JsonPrimitive(index + 1), "sort" to JsonPrimitive(index), "is_active" to JsonPrimitive(true), "name" to JsonPrimitive(name)))
    }

    private fun data(list: List<JsonObject>) = JsonObject(mapOf("data" to JsonArray(list))).toString()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/specials")) { _, _ -> StubResponse(200, data(promos)) },
        StubRoute("GET", Regex("api/v3/specials/(\\d+)")) { _, match ->
            val found = promos.filter { it["id"].toString() == match.groupValues[1] }
            StubResponse(if (found.isEmpty()) 404 else 200, data(found))
        },
    )
}
