// Stand-in for the regular-order (subscription) API of the app's server: the user's subscriptions, kept in memory.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * `GET regular-order?active=` lists the subscriptions (all when `active` is absent or "null") with
 * the count of active ones, `GET regular-order/{id}` reads one, `POST regular-order/{id}` changes the
 * fields sent, `POST regular-order/{id}/deactivate` cancels it, `GET regular-order/history/{id}` is
 * its next order (the preorder: its positions and price, due a period after the last one, with the
 * fields changed since that order). A subscription is started by [subscribe], for an order placed
 * as a regular one.
 */
class RegularOrderEndpoints : StubEndpoints {
    private val subscriptions = linkedMapOf<Int, JsonObject>()
    private val changed = mutableMapOf<Int, MutableSet<String>>()
    private var nextId = 1

    /** Days in [periodValue] units of period type [periodType] (1 months, 2 weeks, 3 days, as the app codes them). */
    private fun periodDays(periodType: Int, periodValue: Int) = periodValue * when (periodType) { 1 -> 30; 2 -> 7; else -> 1 }

    /** Starts a subscription for an order: its positions (objects with id, name, price, quantity) repeat every [periodValue] [periodType] units, paid by the saved card [cardBindingId] if any. */
    fun subscribe(orderNumber: String, positions: JsonArray, periodType: Int, periodValue: Int, cardBindingId: String? = null): Int = synchronized(subscriptions) {
        val id = nextId++
        val price = positions.sumOf { it.jsonObject.getValue("price").jsonPrimitive.content.toDouble() * it.jsonObject.getValue("quantity").jsonPrimitive.content.toInt() }
        subscriptions[id] = buildJsonObject {
            put("id", JsonPrimitive(id)); put("active", JsonPrimitive(true)); put("order_number", JsonPrimitive(orderNumber))
            put("price", JsonPrimitive(price)); put("period_type", JsonPrimitive(periodType)); put("period_value", JsonPrimitive(periodValue))
            put("positions", positions); put("orders", JsonArray(emptyList()))
            cardBindingId?.let { put("card_binding_id", JsonPrimitive(it)) }
            put("date_next_activate", JsonPrimitive(java.time.LocalDate.now().plusDays(periodDays(periodType, periodValue).toLong()).toString()))
            put("created_at", JsonPrimitive(java.time.LocalDate.now().toString()))
        }
        id
    }

    private fun answer(data: Any?) = StubResponse(200, buildJsonObject {
        put("data", data as? kotlinx.serialization.json.JsonElement ?: JsonNull); put("error", JsonNull)
    }.toString())

    private fun one(id: Int) = subscriptions[id]?.let(::answer)
        ?: StubResponse(404, """{"data":null,"error":{"code":404,"message":"no subscription"}}""")

    private fun isActive(item: JsonObject) = item["active"]?.jsonPrimitive?.booleanOrNull == true

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/prinetia/regular-order")) { request, _ ->
            val active = request.query["active"]?.firstOrNull()?.toBooleanStrictOrNull()
            synchronized(subscriptions) {
                answer(buildJsonObject {
                    put("count_all", JsonPrimitive(subscriptions.values.count(::isActive)))
                    put("list", JsonArray(subscriptions.values.filter { active == null || isActive(it) == active }))
                })
            }
        },
        StubRoute("GET", Regex("api/v3/prinetia/regular-order/(\\d+)")) { _, match ->
            synchronized(subscriptions) { one(match.groupValues[1].toInt()) }
        },
        StubRoute("POST", Regex("api/v3/prinetia/regular-order/(\\d+)")) { request, match ->
            val id = match.groupValues[1].toInt()
            val changes = Json.parseToJsonElement(request.body.ifBlank { "{}" }) as? JsonObject ?: JsonObject(emptyMap())
            synchronized(subscriptions) {
                subscriptions[id]?.let {
                    val sent = changes.filterValues { value -> value != JsonNull }
                    subscriptions[id] = JsonObject(it + sent)
                    changed.getOrPut(id) { mutableSetOf() } += sent.filter { (key, value) -> it[key] != value }.keys
                }
                one(id)
            }
        },
        StubRoute("GET", Regex("api/v3/prinetia/regular-order/history/(\\d+)")) { _, match ->
            val id = match.groupValues[1].toInt()
            synchronized(subscriptions) {
                val item = subscriptions[id] ?: return@synchronized one(id)
                val keys = changed[id].orEmpty()
                fun changedText(vararg names: String) = if (names.any { it in keys }) JsonPrimitive(names.first { it in keys }) else JsonNull
                answer(buildJsonObject {
                    put("order_number", JsonPrimitive("${item.getValue("order_number").jsonPrimitive.content}-${item["orders"]?.let { (it as JsonArray).size + 1 } ?: 1}"))
                    put("regular_order_number", item.getValue("order_number"))
                    put("date_create", JsonPrimitive(java.time.LocalDate.now().toString()))
                    put("price", item["price"] ?: JsonPrimitive(0.0))
                    put("delivery_address", item["delivery_address"] ?: JsonPrimitive(""))
                    put("delivery_date", item["date_next_activate"] ?: JsonNull)
                    put("positions", item["positions"] ?: JsonArray(emptyList()))
                    put("changes", buildJsonObject {
                        put("all_change", if (keys.isEmpty()) JsonNull else JsonPrimitive(keys.sorted().joinToString(",")))
                        put("positions", changedText("positions"))
                        put("price", changedText("price"))
                        put("delivery_price", changedText("delivery_price"))
                        put("delivery_time", changedText("delivery_interval_from", "delivery_interval_to"))
                    })
                })
            }
        },
        StubRoute("POST", Regex("api/v3/prinetia/regular-order/(\\d+)/deactivate")) { _, match ->
            val id = match.groupValues[1].toInt()
            synchronized(subscriptions) {
                subscriptions[id]?.let { subscriptions[id] = JsonObject(it + ("active" to JsonPrimitive(false))) }
                one(id)
            }
        },
    )
}
