// Stand-in for the fast-delivery API of the app's server: whether a point lies in one of the given delivery zones.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.math.abs

/** A fast-delivery zone: the points within [halfSize] degrees of its centre, both ways. */
class StubZone(val id: String, val latitude: Double, val longitude: Double, val halfSize: Double = 0.1)

/** `fast_delivery/state`: the zone a posted point (latitude, longitude) lies in ("finish", zone_id), else "disabled". */
class FastDeliveryEndpoints(private val zones: List<StubZone>) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/fast_delivery/state")) { request, _ ->
            val point = Json.parseToJsonElement(request.body).jsonObject
            val latitude = point.getValue("latitude").jsonPrimitive.double
            val longitude = point.getValue("longitude").jsonPrimitive.double
            val zone = zones.firstOrNull { abs(it.latitude - latitude) <= it.halfSize && abs(it.longitude - longitude) <= it.halfSize }
            StubResponse(200, buildJsonObject {
                put("data", buildJsonObject {
                    put("status", if (zone != null) "finish" else "disabled")
                    zone?.let { put("zone_id", it.id) }
                })
            }.toString())
        },
    )
}
