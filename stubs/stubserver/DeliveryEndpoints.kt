// Stand-in for the courier-delivery API of the app's server: the delivery intervals for a point and a cart, and the payments a courier order takes.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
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
 * `checkout/order_payment/delivery` (v3 proxy): for an address in the zone with an interval, cash to the courier, and a
 * card online for a cart with a sum (priced by its posted items); outside the zone or without an interval, none.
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
        StubRoute("POST", Regex("api/v3/proxy/checkout/order_payment/delivery")) { request, _ ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            val delivery = body.getValue("delivery").jsonObject
            val address = delivery["address"]?.jsonObject
            val lat = address?.get("latitude")?.jsonPrimitive?.doubleOrNull ?: 0.0
            val lon = address?.get("longitude")?.jsonPrimitive?.doubleOrNull ?: 0.0
            val served = delivery["interval"] is JsonObject &&
                Math.abs(lat - centre.first) <= radiusDegrees && Math.abs(lon - centre.second) <= radiusDegrees
            val sum = body["cartItems"]?.jsonArray.orEmpty().sumOf { item ->
                item.jsonObject["price"]!!.jsonPrimitive.double * item.jsonObject["amount"]!!.jsonPrimitive.double
            }
            val payments = if (!served) emptyList() else listOf(Triple("cash", "Cash to the courier", true), Triple("card", "Card online", sum > 0))
            StubResponse(200, buildJsonObject {
                put("payment_types", JsonArray(payments.mapIndexed { i, (code, name, available) ->
                    buildJsonObject {
                        put("id", i + 1); put("code", code); put("name", name); put("is_available", available)
                        put("message", if (available) "" else "Not for an empty cart")
                    }
                }))
            }.toString())
        },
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
