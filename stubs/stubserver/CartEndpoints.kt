// Stand-in for the cart API (v3 and v4) of the app's server: the cart's items and its promo code, kept per server.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * One cart for both API versions. Items are set by offer id (quantity 0 removes one); v3 sends
 * them as cart_items [{id, amount, delayed}] (change_items changes the listed ones, update replaces
 * the cart) and gets the cart back in the same form. A promo code is applied only when it is in
 * [promoCodes] (code to percent off) and the cart holds items; otherwise it is refused with a reason.
 * v4 items of an offer in [catalogue] carry its name, ean, price, [stock] and both delivery methods,
 * and the cart's summary is their total less the promo code's percent.
 * The v3 cart's bonus_program is what the caller's bonus balance ([balance]) may pay of the cart's total
 * (withdraw: the balance up to the total; can_withdraw when that is above 0); [bonusesApplied] is the last update's
 * bonus choice (its bonus_program.withdraw), open so a test can read it.
 */
class CartEndpoints(
    private val promoCodes: Map<String, Int> = mapOf("LANMENIX10" to 10),
    catalogue: List<StubOffer> = emptyList(),
    private val stock: Int = 10,
    private val balance: (StubRequest) -> Double = { 0.0 },
) : StubEndpoints {
    @Volatile var bonusesApplied = false
    private val offers = catalogue.associateBy { it.id.toString() }
    private class Item(val offerId: String, val quantity: Int, val delay: Boolean)

    private val items = LinkedHashMap<String, Item>()
    private var promoCode = ""

    private fun body(request: StubRequest): JsonObject = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject

    private fun itemJson(item: Item) = buildJsonObject {
        put("id", JsonPrimitive(item.offerId))
        put("offerId", JsonPrimitive(item.offerId))
        put("quantity", JsonPrimitive(item.quantity))
        put("unitQuantity", JsonPrimitive(item.quantity))
        put("delay", JsonPrimitive(item.delay))
        // A catalogued offer is priced and deliverable; an unknown one is in the cart unavailable.
        offers[item.offerId]?.let { offer ->
            put("name", JsonPrimitive(offer.name))
            put("sku", JsonPrimitive(offer.ean))
            put("price", JsonPrimitive(offer.price))
            put("availableCount", JsonPrimitive(stock))
            put("deliveryMethod", JsonArray(listOf(JsonPrimitive("delivery"), JsonPrimitive("pickup"))))
        }
    }

    /** The items' total, less the applied promo code's percent. */
    private fun summary() = buildJsonObject {
        val total = items.values.filter { !it.delay }.sumOf { (offers[it.offerId]?.price ?: 0.0) * it.quantity }
        put("summary", JsonPrimitive(total * (100 - (promoCodes[promoCode] ?: 0)) / 100))
    }

    @Synchronized
    private fun updateItems(request: StubRequest): StubResponse {
        body(request)["items"]?.jsonArray.orEmpty().map { it.jsonObject }.forEach { item ->
            val offerId = (item["offerId"] ?: item["id"])?.jsonPrimitive?.content ?: return StubResponse(400, """{"error":"no offerId"}""")
            val quantity = item["quantity"]?.jsonPrimitive?.int ?: 0
            if (quantity <= 0) items.remove(offerId)
            else items[offerId] = Item(offerId, quantity, item["delay"]?.jsonPrimitive?.content == "true")
        }
        if (items.isEmpty()) promoCode = ""
        return StubResponse(200, buildJsonObject { put("items", JsonArray(items.values.map(::itemJson))) }.toString())
    }

    private fun v3Cart(request: StubRequest): StubResponse = StubResponse(200, buildJsonObject {
        put("cart_items", JsonArray(items.values.map { item ->
            buildJsonObject {
                put("id", JsonPrimitive(item.offerId.toIntOrNull() ?: 0))
                put("amount", JsonPrimitive(item.quantity))
                // A catalogued offer's ean, name and price (the order form prices the order's items by them).
                offers[item.offerId]?.let { put("xml_id", JsonPrimitive(it.ean)); put("name", JsonPrimitive(it.name)); put("price", JsonPrimitive(it.price)) }
                // A catalogued offer can be collected and delivered, as its v4 item's delivery methods say.
                offers[item.offerId]?.let { put("take_away", buildJsonObject { put("is_pickup_available", JsonPrimitive(true)); put("is_delivery_available", JsonPrimitive(true)) }) }
                put("delayed", JsonPrimitive(item.delay))
            }
        }))
        // The bonuses the cart may take: the caller's balance, up to the total of its items not delayed.
        val withdraw = minOf(balance(request), items.values.filter { !it.delay }.sumOf { (offers[it.offerId]?.price ?: 0.0) * it.quantity })
        put("bonus_program", buildJsonObject { put("withdraw", JsonPrimitive(withdraw)); put("can_withdraw", JsonPrimitive(withdraw > 0)) })
    }.toString())

    @Synchronized
    private fun changeV3Items(request: StubRequest, replace: Boolean): StubResponse {
        val changes = body(request)["cart_items"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (replace) items.clear()
        if (replace) body(request)["bonus_program"]?.jsonObject?.get("withdraw")?.let { bonusesApplied = it.jsonPrimitive.content == "true" }
        changes.forEach { item ->
            val id = item["id"]?.jsonPrimitive?.content ?: return StubResponse(400, """{"error":"no id"}""")
            val amount = item["amount"]?.jsonPrimitive?.int ?: 0
            if (amount <= 0) items.remove(id)
            else items[id] = Item(id, amount, item["delayed"]?.jsonPrimitive?.content == "true")
        }
        if (items.isEmpty()) promoCode = ""
        return v3Cart(request)
    }

    @Synchronized
    private fun applyPromoCode(request: StubRequest): StubResponse {
        val code = body(request)["value"]?.jsonPrimitive?.content.orEmpty().trim().uppercase()
        val percent = promoCodes[code]
        val refusal = when {
            percent == null -> "Promo code not found"
            items.isEmpty() -> "The cart is empty"
            else -> null
        }
        if (refusal == null) promoCode = code
        val promo = buildJsonObject {
            put("status", JsonPrimitive(refusal == null))
            put("title", JsonPrimitive(if (refusal == null) code else ""))
            put("text", JsonPrimitive(if (refusal == null) "$percent% off" else ""))
            put("banTitle", JsonPrimitive(refusal.orEmpty()))
            put("banText", JsonPrimitive(if (refusal == null) "" else code))
        }
        return StubResponse(200, buildJsonObject { put("promocode", promo) }.toString())
    }

    @Synchronized
    private fun cart(): StubResponse = StubResponse(200, buildJsonObject {
        put("cart", JsonArray(items.values.map(::itemJson)))
        put("promocode", buildJsonObject { put("value", JsonPrimitive(promoCode)) })
        put("summary", summary())
    }.toString())

    @Synchronized
    private fun removePromoCode(): StubResponse {
        promoCode = ""
        return StubResponse(200, "")
    }

    /** The items to order (not put off): offer id, quantity and price, as the checkout lists the cart. */
    @Synchronized
    fun toOrder() = items.values.filter { !it.delay }.map { Triple(it.offerId, it.quantity, offers[it.offerId]?.price ?: 0.0) }

    /** An order placed takes its items (by offer id) out of the cart. */
    @Synchronized
    fun ordered(offerIds: Collection<String>) {
        items.keys.removeAll(offerIds.toSet())
        if (items.isEmpty()) promoCode = ""
    }

    @Synchronized
    private fun clear(): StubResponse {
        items.clear()
        promoCode = ""
        return StubResponse(200, "")
    }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/cart/change_items")) { request, _ -> changeV3Items(request, replace = false) },
        StubRoute("POST", Regex("api/v3/cart/update")) { request, _ -> changeV3Items(request, replace = true) },
        StubRoute("POST", Regex("api/v3/cart")) { request, _ -> synchronized(this) { v3Cart(request) } },
        StubRoute("PUT", Regex("api/v3/cart")) { _, _ -> StubResponse(200, "") },
        StubRoute("POST", Regex("api/v4/(user/)?cart/items")) { request, _ -> updateItems(request) },
        StubRoute("POST", Regex("api/v4/(user/)?cart/promocode")) { request, _ -> applyPromoCode(request) },
        StubRoute("DELETE", Regex("api/v4/(user/)?cart/promocode")) { _, _ -> removePromoCode() },
        StubRoute("POST", Regex("api/v4/(user/)?cart/clear")) { _, _ -> clear() },
        StubRoute("POST", Regex("api/v4/(user/)?cart")) { _, _ -> cart() },
    )
}
