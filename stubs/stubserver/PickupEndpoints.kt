// Stand-in for the pickup-point API of the app's server: the chain's pharmacies where orders are collected.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One pharmacy of [PickupEndpoints]. */
data class StubPickupPoint(val id: Int, val name: String, val address: String, val latitude: Double, val longitude: Double, val schedule: String = "08:00-22:00")

/** The pickup points given at construction: all of them, or those whose ids the request lists (`ids=1,2`). */
class PickupEndpoints(private val points: List<StubPickupPoint>) : StubEndpoints {
    /** How many point lists were served. */
    @Volatile var served = 0

    private fun json(found: List<StubPickupPoint>) = JsonArray(found.map { p ->
        buildJsonObject {
            put("id", p.id); put("name", p.name); put("address", p.address); put("latitude", p.latitude); put("longitude", p.longitude)
            put("time_schedule", p.schedule); put("availability_online_payment", true)
        }
    }).toString()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v4/pickup-points")) { request, _ ->
            val ids = request.query["ids"]?.firstOrNull()?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
            served++
            StubResponse(200, json(if (ids == null) points else points.filter { it.id in ids }))
        },
    )
}
