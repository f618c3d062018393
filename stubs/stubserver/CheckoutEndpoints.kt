// Stand-in for the checkout and order API of the app's server: the checkout to start from, delivery methods, pharmacies holding the cart sent and a pharmacy's payments worked out from it, orders placed from the cart (a card order paid on its acquiring page, an SBP order in the chosen bank's app by its link, or by the pay SDK against the bank's invoice), their history and their rating.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Pickup is open to any cart with items; courier delivery also needs the address of the request or a region that
 * offers it (the region-id the app sends, whose "delivery" feature [RegionEndpoints] of the same server serves).
 * Placed orders are kept here: the order history lists them (newest first), feedback marks them rated, a cancel
 * takes one still in work out of work.
 * [pickupPoints] (id to name) are the pharmacies: each holds every item of the cart sent (by ean, an offer of
 * [catalogue]), ready tomorrow. [sbpBanks] (their app link schemas) pay an order by SBP (QR).
 */
class CheckoutEndpoints(
    private val pickupPoints: List<Pair<Int, String>> = emptyList(),
    private val catalogue: List<StubOffer> = emptyList(),
    private val sbpBanks: List<String> = emptyList(),
) : StubEndpoints {
    private val orders = mutableListOf<JsonObject>()

    /** The user's favourite pharmacies (ids of [pickupPoints]), open so a test can give them. */
    val favouriteStores: MutableList<Int> = java.util.concurrent.CopyOnWriteArrayList()

    /** The server's cart ([CartEndpoints] of the same server): the checkout lists its items, an order takes them out. */
    private var cart: CartEndpoints? = null

    /** The server's regions ([RegionEndpoints]): the services each offers. */
    private var regions: RegionEndpoints? = null

    /** The checkout as the app last sent it (delivery type, pickup point, address...). */
    @Volatile private var draft = JsonObject(emptyMap())

    override fun join(groups: List<StubEndpoints>) {
        cart = groups.filterIsInstance<CartEndpoints>().firstOrNull()
        regions = groups.filterIsInstance<RegionEndpoints>().firstOrNull()
    }

    private fun body(request: StubRequest) = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject

    /**
     * The checkout to start from: the draft the app last sent (pickup until it sent one), the server cart's items to
     * order and the user's favourite pharmacies [favouriteStores].
     */
    private fun init(): StubResponse {
        val items = cart?.toOrder().orEmpty().map { (id, amount, price) ->
            buildJsonObject { put("id", JsonPrimitive(id)); put("amount", JsonPrimitive(amount)); put("price", JsonPrimitive(price.toInt())) }
        }
        val favourites = JsonArray(favouriteStores.map { JsonPrimitive(it.toString()) })
        return StubResponse(200, JsonObject(mapOf("deliveryMethod" to JsonPrimitive("pickup")) + draft +
            mapOf("cart" to JsonArray(items), "favoriteStores" to favourites)).toString())
    }

    private fun deliveryMethods(request: StubRequest): StubResponse {
        val cart = body(request)
        draft = cart
        val hasItems = cart["cart"]?.jsonArray?.isNotEmpty() == true
        val address = cart["delivery"]?.jsonObject?.get("address")?.jsonPrimitive?.content.orEmpty()
        val courier = address.isNotBlank() || regions?.offers(request.headers["region-id"], "delivery") == true
        val methods = listOf("pickup" to hasItems, "delivery" to (hasItems && courier)).map { (code, active) ->
            buildJsonObject {
                put("code", JsonPrimitive(code))
                put("title", JsonPrimitive(code))
                put("active", JsonPrimitive(active))
            }
        }
        return StubResponse(200, buildJsonObject { put("methods", JsonArray(methods)) }.toString())
    }

    /**
     * An order from the cart of the request (or the items of an order body: order_items, delivery or pickup point,
     * payment_type): its items (with their names), sum, delivery type and payment, and the time it was placed; a courier
     * order keeps its address, its interval and the interval's price (added to the sum); not paid yet. The items
     * ordered leave the server's cart.
     */
    private fun placeOrder(request: StubRequest): StubResponse {
        val cart = body(request)
        val items = (cart["cart"] ?: cart["order_items"])?.jsonArray.orEmpty().map { it.jsonObject }
        if (items.isEmpty()) return StubResponse(400, """{"error":"the cart is empty"}""")
        val delivery = (cart["deliveryMethod"]?.jsonPrimitive?.content ?: if (cart["delivery"] is JsonObject) "delivery" else "")
            .lowercase()
        val courier = delivery.contains("deliv") || delivery.contains("courier")
        // The order form sends its courier delivery's address (an object) and interval (its bounds and price).
        val sent = cart["delivery"] as? JsonObject
        val interval = sent?.get("interval") as? JsonObject
        val deliveryPrice = interval?.get("price")?.jsonPrimitive?.doubleOrNull ?: 0.0
        val order = synchronized(orders) {
            val id = 1000 + orders.size + 1
            buildJsonObject {
                put("id", JsonPrimitive(id))
                put("status_extended", buildJsonObject {
                    put("id", JsonPrimitive(id)); put("title", JsonPrimitive("Принят"))
                    put("code", JsonPrimitive("N")); put("position", JsonPrimitive(1))
                })
                put("date", JsonPrimitive(serverTime()))
                put("price", JsonPrimitive(items.sumOf { item -> price(item) * amount(item) } + deliveryPrice))
                put("delivery_type", JsonPrimitive(if (courier) "courier" else "pickup"))
                if (courier && sent != null) {
                    put("delivery_price", JsonPrimitive(deliveryPrice))
                    put("delivery", buildJsonObject {
                        // The order form's address object gives its text (or, with none, its full text); the v4 cart sends the text.
                        val address = (sent["address"] as? JsonObject)?.let { listOf(it["address"], it["fullAddress"]) } ?: listOf(sent["address"])
                        put("address", JsonPrimitive(address.map { (it as? JsonPrimitive)?.contentOrNull.orEmpty() }.firstOrNull { it.isNotBlank() }.orEmpty()))
                        if (interval != null) put("interval", buildJsonObject {
                            for (bound in listOf("from", "to")) put(bound, JsonPrimitive(interval[bound]?.jsonPrimitive?.contentOrNull?.let { serverTime(it) }.orEmpty()))
                            put("price", JsonPrimitive(deliveryPrice))
                        })
                    })
                }
                val payment = cart["paymentMethod"] ?: cart["payment_type"]?.jsonObject?.get("code")
                put("payment_type", JsonPrimitive(payment?.jsonPrimitive?.content.orEmpty()))
                put("paid_sum", JsonPrimitive(0.0))
                put("order_items", JsonArray(items.map { item ->
                    buildJsonObject {
                        put("id", JsonPrimitive(item["id"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0))
                        item["name"]?.let { put("name", it) }
                        put("amount", JsonPrimitive(amount(item)))
                        put("price", JsonPrimitive(price(item)))
                    }
                }))
            }.also { orders += it }
        }
        this.cart?.ordered(items.mapNotNull { it["id"]?.jsonPrimitive?.content })
        val info = buildJsonObject {
            put("id", order["id"]!!)
            put("status", JsonPrimitive("created"))
            // An order paid online by card is paid on this server's acquiring page (the address the app reached it by).
            val card = order["payment_type"]!!.jsonPrimitive.content.startsWith("card")
            val url = JsonPrimitive(if (card) "http://${request.headers["host"]}/acquiring/pay/${order["id"]}" else "")
            put("paymentUrl", url); put("payment_url", url) // the v4 cart's order reads the first, the order form's the second
            // An SBP order for a bank of [sbpBanks] is paid in that bank's app, by the link this server gives for the order.
            val bank = (cart["payment_type"] as? JsonObject)?.get("schema")?.jsonPrimitive?.content.orEmpty()
            if (bank in sbpBanks) put("payment_deeplink", JsonPrimitive("$bank://${request.headers["host"]}/sbp/pay/${order["id"]}"))
            put("sberProps", buildJsonObject { })
            // An order the pay SDK pays (asked for by the order) gets the bank's invoice and the SDK's merchant data.
            if ((cart["payment_type"] as? JsonObject)?.get("taldavel_sdk")?.jsonPrimitive?.content == "true") {
                put("bank_invoice_id", JsonPrimitive("invoice-${order["id"]}")); put("taldavel_sdk_api_key", JsonPrimitive("sdk-key")); put("merchant_login", JsonPrimitive("shop"))
            }
        }
        return StubResponse(200, info.toString())
    }

    /**
     * The payments a pickup point takes for the cart sent: payment at the pharmacy always, card, SBP and payment in
     * parts online only for a cart with a sum (an empty cart can't be paid online).
     */
    private fun pickupPayments(request: StubRequest): StubResponse {
        val body = body(request)
        // The items are priced by the server's catalogue (the sum sent is the app's own reckoning).
        val items = (body["cartItems"] ?: body["cart_items"])?.jsonArray.orEmpty().map { it.jsonObject }
        val sum = items.sumOf { item -> (catalogue.find { it.id.toString() == item["offerId"]?.jsonPrimitive?.content }?.price ?: price(item)) * amount(item) }
        val online = sum > 0
        val payments = listOf(Triple("pickup_payment", "Pay at the pharmacy", true), Triple("card", "Card online", online), Triple("sbp", "SBP", online), Triple("bnpl", "Pay in parts", online))
            .mapIndexed { i, (code, name, available) ->
                buildJsonObject {
                    put("id", JsonPrimitive(i + 1)); put("code", JsonPrimitive(code)); put("name", JsonPrimitive(name))
                    put("is_available", JsonPrimitive(available))
                    put("message", JsonPrimitive(if (available) "" else "Not for an empty cart"))
                }
            }
        return StubResponse(200, buildJsonObject { put("payment_types", JsonArray(payments)) }.toString())
    }

    /**
     * The payments of the cart sent (v4 checkout): none before a pickup point or an address is chosen; then cash on
     * receipt (change given) and a card online.
     */
    private fun paymentTypes(request: StubRequest): StubResponse {
        val cart = body(request)
        draft = cart
        val place = cart["pickupPoint"]?.jsonPrimitive?.content.orEmpty() + cart["delivery"]?.jsonObject?.get("address")?.jsonPrimitive?.content.orEmpty()
        val payments = if (place.isEmpty()) emptyList() else listOf("cash" to "Cash on receipt", "cardOneStage" to "Card online", "bnpl" to "Pay in parts").map { (code, name) ->
            buildJsonObject {
                put("code", JsonPrimitive(code)); put("name", JsonPrimitive(name)); put("blockType", JsonPrimitive(if (code == "bnpl") "main" else "short"))
                if (code == "bnpl") put("additional", JsonPrimitive("bnpl")) // its info icon opens the installment terms
                put("type", JsonPrimitive(if (code == "cash") "offline" else "online"))
                put("available", JsonPrimitive(true)); put("changeAllowed", JsonPrimitive(code == "cash"))
            }
        }
        return StubResponse(200, buildJsonObject { put("payments", JsonArray(payments)) }.toString())
    }

    private fun points(request: StubRequest): StubResponse {
        val ids = request.query["ids"]?.firstOrNull()?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
        val list = pickupPoints.filter { ids == null || it.first in ids }.map { (id, name) ->
            buildJsonObject {
                put("id", JsonPrimitive(id)); put("name", JsonPrimitive(name))
                put("address", JsonPrimitive("$name, 1")); put("time_schedule", JsonPrimitive("08:00-22:00"))
                put("availability_online_payment", JsonPrimitive(true))
            }
        }
        return StubResponse(200, JsonArray(list).toString())
    }

    /** The checkout's pharmacies of [pickupPoints]: those whose ids the request lists (uuid), or all; collected tomorrow. */
    private fun pharmacies(request: StubRequest): StubResponse {
        val ids = body(request)["uuid"]?.jsonArray?.map { it.jsonPrimitive.content }
        val ready = java.time.LocalDate.now().plusDays(1).toString()
        val list = pickupPoints.filter { ids == null || it.first.toString() in ids }.map { (id, name) ->
            buildJsonObject {
                put("uuid", JsonPrimitive(id.toString())); put("name", JsonPrimitive(name)); put("address", JsonPrimitive("$name, 1"))
                put("schedule", JsonPrimitive("08:00-22:00")); put("intervalId", JsonPrimitive("$id-$ready")); put("clientDate", JsonPrimitive(ready))
            }
        }
        return StubResponse(200, buildJsonObject { put("pharmacies", JsonArray(list)); put("count", JsonPrimitive(list.size)) }.toString())
    }

    /** Every pharmacy holds the cart's items of the catalogue (sent by ean, answered by offer id), ready tomorrow at noon. */
    private fun availability(request: StubRequest): StubResponse {
        val items = (body(request)["cartItems"] ?: body(request)["cart_items"])?.jsonArray.orEmpty().map { it.jsonObject }
        val ready = java.time.LocalDate.now().plusDays(1).atTime(12, 0).toString()
        val list = pickupPoints.map { (id, _) ->
            buildJsonObject {
                put("id", JsonPrimitive(id))
                put("available", JsonArray(items.mapNotNull { item ->
                    val ean = (item["offerId"] ?: item["offer_id"])?.jsonPrimitive?.content
                    catalogue.firstOrNull { it.ean == ean }?.let { offer -> buildJsonObject { put("offer_id", JsonPrimitive(offer.id)) } }
                }))
                put("pickup_date", JsonPrimitive(ready)); put("client_pickup_date", JsonPrimitive(ready))
            }
        }
        return StubResponse(200, JsonArray(list).toString())
    }

    /** A time the app sent, rewritten as the server writes one ([stubserver.serverTime]) if it reads as one. */
    private fun serverTime(sent: String) = runCatching { serverTime(java.time.LocalDateTime.parse(sent)) }.getOrDefault(sent)

    private fun price(item: JsonObject) = item["price"]?.jsonPrimitive?.doubleOrNull ?: 0.0
    private fun amount(item: JsonObject) = item["amount"]?.jsonPrimitive?.intOrNull ?: 0

    private fun history(request: StubRequest): StubResponse {
        val offset = request.query["offset"]?.firstOrNull()?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: 20
        val inWork = request.query["status"]?.contains("in_work") == true
        val page = synchronized(orders) { orders.reversed() }
            .filter { !inWork || position(it) in 1..3 }
            .drop(offset).take(limit)
        return StubResponse(200, buildJsonObject { put("orders", JsonArray(page)) }.toString())
    }

    private fun position(order: JsonObject) = order["status_extended"]!!.jsonObject["position"]!!.jsonPrimitive.int

    private fun find(id: Int?) = synchronized(orders) { orders.indexOfFirst { it["id"]!!.jsonPrimitive.int == id } }

    private fun order(key: String): StubResponse {
        val index = find(key.toIntOrNull())
        val found = if (index < 0) emptyList() else listOf(synchronized(orders) { orders[index] })
        return StubResponse(200, buildJsonObject { put("orders", JsonArray(found)) }.toString())
    }

    /** Ratings are 1 to 5 and only for a placed order; the mark is stored on the order. */
    private fun feedback(request: StubRequest): StubResponse {
        val feedback = body(request)
        val mark = feedback["mark"]?.jsonPrimitive?.intOrNull ?: 0
        val index = find(feedback["order_id"]?.jsonPrimitive?.intOrNull)
        if (index < 0) return StubResponse(404, """{"error":"no such order"}""")
        if (mark !in 1..5) return StubResponse(400, """{"error":"mark must be 1 to 5"}""")
        synchronized(orders) { orders[index] = JsonObject(orders[index] + ("mark_feedback" to JsonPrimitive(mark))) }
        return StubResponse(200, "{}")
    }

    private fun reasons(): StubResponse {
        fun list(vararg titles: String) = JsonArray(titles.mapIndexed { i, title ->
            buildJsonObject { put("reason_id", JsonPrimitive("r$i")); put("title", JsonPrimitive(title)) }
        })
        return StubResponse(200, buildJsonObject {
            put("order_positive_reasons", list("Fast", "Polite"))
            put("order_negative_reasons", list("Late", "Wrong items"))
            put("courier_reasons", list("Courier was late"))
            put("pharmacy_reasons", list("Long queue"))
        }.toString())
    }

    /** Why a user cancels an order, grouped as the cancel sheet lists them. */
    private fun cancelReasons() = StubResponse(200, buildJsonObject {
        put("Changed my mind", JsonArray(listOf(buildJsonObject { put("reason_id", JsonPrimitive("c1")); put("title", JsonPrimitive("Changed my mind")) })))
        put("Found it cheaper", JsonArray(listOf(buildJsonObject { put("reason_id", JsonPrimitive("c2")); put("title", JsonPrimitive("Found it cheaper")) })))
    }.toString())

    /** A mark 1 to 5 given with the order's rating is stored on it (0 is none); the order is answered as it is now. */
    private fun rate(id: Int, request: StubRequest): StubResponse {
        val index = find(id)
        if (index < 0) return StubResponse(404, """{"error":"no such order"}""")
        val mark = request.query["rating"]?.firstOrNull()?.toIntOrNull() ?: 0
        val order = synchronized(orders) {
            if (mark in 1..5) orders[index] = JsonObject(orders[index] + ("mark_feedback" to JsonPrimitive(mark)))
            orders[index]
        }
        return StubResponse(200, buildJsonObject { put("orders", JsonArray(listOf(order))) }.toString())
    }

    /** An order still in work (accepted up to on its way) can be cancelled: it leaves work, its reasons kept on it. */
    private fun cancel(request: StubRequest): StubResponse {
        val cancel = body(request)
        val index = find(cancel["order_id"]?.jsonPrimitive?.content?.toIntOrNull())
        if (index < 0) return StubResponse(404, """{"error":"no such order"}""")
        synchronized(orders) {
            if (position(orders[index]) !in 1..3) return StubResponse(409, """{"error":"the order is no longer in work"}""")
            val id = orders[index]["id"]!!
            orders[index] = JsonObject(orders[index] + mapOf(
                "status_extended" to buildJsonObject {
                    put("id", id); put("title", JsonPrimitive("Отменён")); put("code", JsonPrimitive("C")); put("position", JsonPrimitive(0))
                },
                "cancel_reasons" to (cancel["reasons"] ?: JsonArray(emptyList())),
            ))
        }
        return StubResponse(200, "{}")
    }

    /** How many placed orders are still in work (accepted up to on their way), and how many there are in all. */
    private fun activeCount() =
        StubResponse(200, buildJsonObject { put("active_count", JsonPrimitive(synchronized(orders) { orders.count { position(it) in 1..3 } })) }.toString())

    private fun info() = StubResponse(200, buildJsonObject { put("history_count", JsonPrimitive(synchronized(orders) { orders.size })) }.toString())

    /** Courier tips are offered for a rated courier order only. */
    private fun tips(id: Int): StubResponse {
        val index = find(id)
        if (index < 0) return StubResponse(404, """{"error":"no such order"}""")
        val order = synchronized(orders) { orders[index] }
        val courier = order["delivery_type"]?.jsonPrimitive?.content == "courier" && order["mark_feedback"] != null
        return StubResponse(200, buildJsonObject { put("link", JsonPrimitive(if (courier) "tips/$id" else "")) }.toString())
    }

    /** The acquiring page of an unpaid order: its number and sum; posting it pays the order in full. */
    private fun payPage(id: Int, pay: Boolean): StubResponse {
        val index = find(id)
        if (index < 0) return StubResponse(404, """{"error":"no such order"}""")
        val order = synchronized(orders) {
            if (pay) orders[index] = JsonObject(orders[index] + ("paid_sum" to orders[index]["price"]!!))
            orders[index]
        }
        val paid = order["paid_sum"]!!.jsonPrimitive.double >= order["price"]!!.jsonPrimitive.double
        val form = if (paid) "<p>Paid</p>" else """<form method="post"><button>Pay ${order["price"]}</button></form>"""
        return StubResponse(200, "<html><body><h1>Order $id</h1>$form</body></html>", "text/html; charset=utf-8")
    }

    override fun routes() = listOf(
        StubRoute("GET", Regex("acquiring/pay/(\\d+)")) { _, match -> payPage(match.groupValues[1].toInt(), pay = false) },
        StubRoute("POST", Regex("acquiring/pay/(\\d+)")) { _, match -> payPage(match.groupValues[1].toInt(), pay = true) },
        StubRoute("GET", Regex("api/v4/(user/)?checkout/init")) { _, _ -> init() },
        StubRoute("POST", Regex("api/v4/(user/)?checkout/delivery-methods")) { request, _ -> deliveryMethods(request) },
        StubRoute("POST", Regex("api/v4/order")) { request, _ -> placeOrder(request) },
        StubRoute("POST", Regex("api/v4/checkout/payment-types")) { request, _ -> paymentTypes(request) },
        StubRoute("POST", Regex("api/v4/pickup/payments")) { request, _ -> pickupPayments(request) },
        StubRoute("GET", Regex("api/v4/pickup-points")) { request, _ -> points(request) },
        StubRoute("POST", Regex("api/v4/checkout/pickup-points/list")) { request, _ -> pharmacies(request) },
        StubRoute("POST", Regex("api/v4/pickup/availability")) { request, _ -> availability(request) },
        StubRoute("GET", Regex("api/v4/orders")) { request, _ -> history(request) },
        StubRoute("GET", Regex("api/v4/order/sbp/banks")) { _, _ -> StubResponse(200, buildJsonObject { put("banks", JsonArray(sbpBanks.map(::JsonPrimitive))) }.toString()) },
        StubRoute("GET", Regex("api/v4/orders/feedback/reasons")) { _, _ -> reasons() },
        StubRoute("GET", Regex("api/v4/orders/active-count")) { _, _ -> activeCount() },
        StubRoute("GET", Regex("api/v4/orders/info")) { _, _ -> info() },
        StubRoute("POST", Regex("api/v4/orders/feedback")) { request, _ -> feedback(request) },
        StubRoute("GET", Regex("api/v4/orders/cancel/reasons")) { _, _ -> cancelReasons() },
        StubRoute("POST", Regex("api/v4/orders/(\\d+)/rate")) { request, match -> rate(match.groupValues[1].toInt(), request) },
        StubRoute("POST", Regex("api/v4/orders/cancel")) { request, _ -> cancel(request) },
        StubRoute("GET", Regex("api/v4/orders/(\\d+)/tips")) { _, match -> tips(match.groupValues[1].toInt()) },
        StubRoute("GET", Regex("api/v4/orders/(\\d+)")) { _, match -> order(match.groupValues[1]) },
    )
}
