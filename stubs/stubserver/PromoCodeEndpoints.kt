// Stand-in for the personal promo codes API of the app's server: the codes issued to each user.
package stubserver

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Keeps the personal promo codes per user token; [issue] gives the user a code as the server's campaigns do. */
class PromoCodeEndpoints : StubEndpoints {
    private val codes = mutableMapOf<String, MutableList<JsonObject>>()

    fun issue(userToken: String, code: String, title: String, discount: Double, from: String, to: String) {
        val promo = buildJsonObject {
            put("id", code.hashCode()); put("code", code); put("title", title); put("status", "Active")
            put("available_date_from", from); put("available_date_to", to); put("discount", discount)
        }
        synchronized(codes) { codes.getOrPut(userToken) { mutableListOf() }.add(promo) }
    }

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/user/promocodes")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute StubResponse(401, """{"error":"unauthorized"}""")
            val list = synchronized(codes) { codes[token].orEmpty().toList() }
            StubResponse(200, """{"promocodes":${list.joinToString(",", "[", "]")}}""")
        },
    )
}
