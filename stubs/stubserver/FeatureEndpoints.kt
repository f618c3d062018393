// Stand-in for the features handbook of the app's server (the reserve remote config).
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * `handbook/features`: every feature of [enabledIn] answered "true" or "false" for the region the
 * request names (`data.region_id`), as the flat string map the app reads.
 */
class FeatureEndpoints(private val enabledIn: Map<String, Set<Int>>) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("PUT", Regex("api/v3/handbook/features")) { request, _ ->
            val region = Json.parseToJsonElement(request.body).jsonObject["data"]!!.jsonObject["region_id"]!!.jsonPrimitive.int
            val flags = enabledIn.mapValues { (_, regions) -> JsonPrimitive((region in regions).toString()) }
            StubResponse(200, JsonObject(flags).toString())
        },
    )
}
