package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The checkout's feedback after an order (v4 post-checkout): the marks' pages ([titles]: mark to its text; marks below
 * four ask for reasons), the reasons offered, and the feedback sent, kept by order id in [marks].
 */
class CheckoutFeedbackEndpoints(
    private val titles: Map<Int, String>,
    private val reasons: List<Pair<Int, String>> = emptyList(),
) : StubEndpoints {
    val marks = mutableMapOf<String, Int>()

    private fun mark(mark: Int, title: String) = buildJsonObject {
        put("mark", JsonPrimitive(mark)); put("title", JsonPrimitive(title))
        for (key in listOf("showReasons", "show_reasons")) put(key, JsonPrimitive(mark < 4))
        put("feedback", JsonPrimitive(mark >= 4))
    }

    private fun send(request: StubRequest): StubResponse {
        val body = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject
        val order = (body["orderId"] ?: body["order_id"])?.jsonPrimitive?.content.orEmpty()
        val mark = body["mark"]?.jsonPrimitive?.intOrNull ?: 0
        if (order.isEmpty() || mark !in 1..5) return StubResponse(400, """{"error":"order and mark 1..5 expected"}""")
        synchronized(marks) { marks[order] = mark }
        return StubResponse(200, """{"status":"ok"}""")
    }

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v4/post-checkout/feedback/content")) { _, _ ->
            StubResponse(200, JsonObject(mapOf("titles" to JsonArray(titles.map { (m, t) -> mark(m, t) }))).toString())
        },
        StubRoute("GET", Regex("api/v4/post-checkout/feedback/reasons")) { _, _ ->
            val items = reasons.map { (id, name) -> buildJsonObject { put("id", JsonPrimitive(id)); put("name", JsonPrimitive(name)) } }
            StubResponse(200, JsonObject(mapOf("orderMakeReasons" to JsonArray(items))).toString())
        },
        StubRoute("POST", Regex("api/v4/post-checkout/feedback")) { request, _ -> send(request) },
    )
}
