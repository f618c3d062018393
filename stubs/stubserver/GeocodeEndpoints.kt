// Stand-in for the geocoding API of the app's server: the addresses matching a typed query, from a given list.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** One known address: street and house in a city, at a point. */
class StubAddress(val city: String, val street: String, val building: String?, val latitude: Double, val longitude: Double) {
    val label get() = listOfNotNull(street, building).joinToString(", ")
}

/** `geocode/points` (v3 address search): the addresses whose label contains the posted query, ignoring case. */
class GeocodeEndpoints(private val addresses: List<StubAddress>) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/geocode/points")) { request, _ ->
            val query = Json.parseToJsonElement(request.body).jsonObject.getValue("query").jsonPrimitive.content
            val found = addresses.filter { it.label.contains(query.trim(), ignoreCase = true) }
            StubResponse(200, buildJsonObject {
                put("points", JsonArray(found.map {
                    buildJsonObject {
                        put("label", it.label); put("country", "Russia"); put("locality", it.city); put("city", it.city)
                        put("street", it.street); put("building", it.building); put("entrance", null as String?)
                        put("coords", buildJsonObject { put("lat", it.latitude); put("lon", it.longitude) })
                    }
                }))
            }.toString())
        },
    )
}
