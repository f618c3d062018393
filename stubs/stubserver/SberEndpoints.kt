// Stand-in for the partner-loyalty (sber bonuses) API of the app's server: registration per user token, balance, accrual estimate.
package stubserver

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A user token becomes a participant once it registers with a confirmed SMS; [bonusPerHundred]
 * bonuses are earned per 100 of an order's sum.
 */
class SberEndpoints(private val bonusPerHundred: Int = 1) : StubEndpoints {
    private val balances = mutableMapOf<String, Int>()

    fun credit(userToken: String, amount: Int) = synchronized(balances) { balances[userToken] = (balances[userToken] ?: 0) + amount }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/proxy/payment/sber/bonus/register_user")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            if (request.body.trim() != "true") return@StubRoute StubResponse(400, """{"error":"sms not confirmed"}""")
            synchronized(balances) { balances.getOrPut(token) { 0 } }
            StubResponse(200, "{}")
        },
        StubRoute("GET", Regex("api/v3/user/sb-loyalty")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            val balance = synchronized(balances) { balances[token] }
            val body = buildJsonObject { put("sber_balance", balance ?: 0); put("sber_state", if (balance == null) "R" else "A") }
            StubResponse(200, body.toString())
        },
        StubRoute("GET", Regex("api/v3/sb_bonuses/earn")) { request, _ ->
            val sum = request.query["totalSum"]?.firstOrNull()?.toDoubleOrNull() ?: return@StubRoute StubResponse(400, """{"error":"totalSum"}""")
            val bonus = (sum / 100).toInt() * bonusPerHundred
            val body = buildJsonObject { put("header", "earn"); put("exchange_bonus", bonus.toString()); put("exchange_rub", bonus.toString()); put("text", "") }
            StubResponse(200, body.toString())
        },
    )
}
