// Stand-in for the bonus programme API of the app's server: each user's bonus operations and invited friends, newest first,
// and the referral programme's questions and answers.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Keeps the bonus operations per user token. [credit] records an operation the way the server
 * books one (an order's accrual, a spend); the transactions call lists the caller's own.
 */
class BonusEndpoints(
    private val friendPromoSum: Int = 0,
    private val minOrderSum: Int = 0,
    private val termsSteps: List<Pair<String, String>> = emptyList(),
    private val questions: List<Pair<String, String>> = emptyList(),
    /** The referral programme's personal promo section (title, text): the discounts screen's invite banner. */
    private val personalPromo: Pair<String, String> = "" to "",
) : StubEndpoints {
    private val operations = mutableMapOf<String, MutableList<JsonObject>>()
    private val friends = mutableMapOf<String, MutableList<JsonObject>>()

    /** A friend signed up with the user's code; [bonus] is what the user gets for it. */
    fun refer(userToken: String, friendPhone: String, bonus: Int, info: String) {
        val friend = buildJsonObject { put("phone", friendPhone); put("info", info); put("bonus", bonus.toDouble()) }
        synchronized(friends) { friends.getOrPut(userToken) { mutableListOf() }.add(0, friend) }
    }

    private fun section(title: String, info: String) = buildJsonObject { put("title", title); put("info", info) }

    fun credit(userToken: String, amount: Int, comment: String, available: Boolean = true) {
        val operation = buildJsonObject {
            put("amount", kotlin.math.abs(amount).toDouble()); put("comment", comment)
            put("available", available); put("bonus_earned", amount >= 0)
        }
        synchronized(operations) { operations.getOrPut(userToken) { mutableListOf() }.add(0, operation) }
    }

    override fun routes() = listOf(
        StubRoute("PATCH", Regex("api/v3/bonus_program/transactions")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            val own = synchronized(operations) { operations[token].orEmpty().toList() }
            val body = buildJsonObject {
                put("bonus_transactions", JsonArray(own)); put("count", own.size); put("limit", own.size); put("offset", 0)
            }
            StubResponse(200, body.toString())
        },
        StubRoute("GET", Regex("api/v3/bonus_program/refferal/users")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            val all = synchronized(friends) { friends[token].orEmpty().toList() }
            val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: all.size
            val page = request.query["offsetPage"]?.firstOrNull()?.toIntOrNull() ?: 0
            val body = buildJsonObject { put("count", all.size); put("refferals", JsonArray(all.drop(page * limit).take(limit))) }
            StubResponse(200, body.toString())
        },
        StubRoute("GET", Regex("api/v3/bonus_program/refferal/questions")) { _, _ ->
            val items = questions.map { (q, a) -> buildJsonObject { put("question", q); put("answer", a) } }
            StubResponse(200, buildJsonObject { put("questions", JsonArray(items)) }.toString())
        },
        StubRoute("GET", Regex("api/v3/bonus_program/refferal/info")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            val earned = synchronized(friends) { friends[token].orEmpty().sumOf { it["bonus"].toString().toDouble() } }
            val body = buildJsonObject {
                put("bonus_summ", earned.toInt()); put("promo_summ", friendPromoSum); put("min_order_summ", minOrderSum)
                put("section_personal_promo", section(personalPromo.first, personalPromo.second)); put("section_profile", section("", ""))
                put("promo_terms_steps", JsonArray(termsSteps.map { section(it.first, it.second) }))
            }
            StubResponse(200, body.toString())
        },
    )
}
