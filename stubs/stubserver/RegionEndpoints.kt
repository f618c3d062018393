// Stand-in for the region API of the app's server: the regions (cities) the user chooses from.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The regions given at construction (id to name), as the `data` list the app reads: all, or one by id.
 * [centres] (id to latitude, longitude) place regions on the map: a point's city is the region with the nearest centre.
 * [features] (id to the region's `features` flags, e.g. "bonus_program") are served with those regions.
 */
class RegionEndpoints(
    private val regions: List<Pair<Int, String>>,
    private val centres: Map<Int, Pair<Double, Double>> = emptyMap(),
    private val features: Map<Int, Map<String, Boolean>> = emptyMap(),
) : StubEndpoints {
    /** Whether the region [regionId] offers [service] (one of its [features], e.g. "delivery"). */
    fun offers(regionId: String?, service: String) = features[regionId?.toIntOrNull()]?.get(service) == true

    private fun data(found: List<Pair<Int, String>>) = buildJsonObject {
        put("data", JsonArray(found.map { (id, name) -> buildJsonObject { put("id", id); put("name", name); put("region", name); put("active", true)
            features[id]?.let { f -> put("features", buildJsonObject { f.forEach { (k, v) -> put(k, v) } }) } } }))
    }.toString()

    private fun locations(found: List<Pair<Int, String>>) = buildJsonObject {
        put("items", JsonArray(found.map { (id, name) -> buildJsonObject { put("id", id); put("name", name) } }))
        put("count", found.size)
    }.toString()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/regions")) { _, _ -> StubResponse(200, data(regions)) },
        StubRoute("GET", Regex("api/v3/regions/(\\d+)")) { _, match ->
            val found = regions.filter { it.first == match.groupValues[1].toInt() }
            if (found.isEmpty()) StubResponse(404, """{"error":"no region ${match.groupValues[1]}"}""") else StubResponse(200, data(found))
        },
        // The city list by name: all cities, or those whose name holds the query (any case).
        StubRoute("GET", Regex("api/v3/location/list")) { _, _ -> StubResponse(200, locations(regions)) },
        StubRoute("GET", Regex("api/v3/location/search/name")) { request, _ ->
            val query = request.query["query"]?.firstOrNull().orEmpty()
            StubResponse(200, locations(regions.filter { it.second.contains(query, ignoreCase = true) }))
        },
        StubRoute("GET", Regex("api/v3/location/search/coordinates")) { request, _ ->
            val lat = request.query["latitude"]?.firstOrNull()?.toDoubleOrNull() ?: 0.0
            val lon = request.query["longitude"]?.firstOrNull()?.toDoubleOrNull() ?: 0.0
            val nearest = regions.filter { it.first in centres }.minByOrNull { (id, _) ->
                val (cLat, cLon) = centres.getValue(id)
                (cLat - lat) * (cLat - lat) + (cLon - lon) * (cLon - lon)
            }
            if (nearest == null) StubResponse(404, """{"error":"no region near $lat,$lon"}""")
            else StubResponse(200, buildJsonObject { put("id", nearest.first); put("name", nearest.second) }.toString())
        },
    )
}
