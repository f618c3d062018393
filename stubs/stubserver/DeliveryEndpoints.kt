// Stand-in for the courier-delivery API of the app's server: the delivery intervals for a point and a cart.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDate

/**
 * `checkout/delivery_intervals` (v3): two-hour intervals from [fromHour] to [toHour] on the day after the posted date,
 * for a point within [radiusDegrees] of the region's centre; [price] each, free from [freeFrom] (the posted cart total).
 */
class DeliveryEndpoints(
    private val centre: Pair<Double, Double> = 55.75 to 37.6,
    private val radiusDegrees: Double = 0.5,
    private val fromHour: Int = 10,
    private val toHour: Int = 14,
    private val price: Double = 199.0,
    private val freeFrom: Double = 1000.0,
) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/checkout/delivery_intervals")) { request, _ ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            val lat = body.getValue("latitude").jsonPrimitive.double
            val lon = body.getValue("longitude").jsonPrimitive.double
            val total = body["totalSum"]?.jsonPrimitive?.doubleOrNull ?: 0.0
            val posted = body["date"]?.jsonPrimitive?.content?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            val day = (posted ?: LocalDate.now()).plusDays(1)
            val inZone = Math.abs(lat - centre.first) <= radiusDegrees && Math.abs(lon - centre.second) <= radiusDegrees
            val hours = if (inZone) (fromHour until toHour step 2).toList() else emptyList()
            StubResponse(200, buildJsonObject {
                put("intervals", JsonArray(hours.map { h ->
                    buildJsonObject {
                        put("from", day.atTime(h, 0).toString() + ":00+03:00")
                        put("to", day.atTime(h + 2, 0).toString() + ":00+03:00")
                        put("price", if (total >= freeFrom) 0.0 else price)
                        put("free_from", freeFrom)
                        put("express", false)
                        put("hours_interval", 2)
                    }
                }))
                put("logistic_scheme_id", if (inZone) "courier" else "")
            }.toString())
        },
    )
}
