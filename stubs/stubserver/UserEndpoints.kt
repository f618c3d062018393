// Stand-in for the user API of the app's server: sign-in codes per phone, users per token (each with its referral code; the
// phones of [bonusMembers] in the bonus programme), profile edits, sign-out and the user's messages.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * A code request stores a fresh code for the phone; the code sign-in gives out a user token, and
 * the token's user is then read, edited and signed out. [codes] is open so a test can play the SMS.
 */
/** [bonusMembers]: the phones in the bonus programme; open so a test can enrol one. */
class UserEndpoints(val bonusMembers: MutableSet<String> = mutableSetOf()) : StubEndpoints {
    val codes = mutableMapOf<String, String>()
    private val users = mutableMapOf<String, JsonObject>()
    /** The message texts per user token, oldest first; open so a test can deliver one. */
    val messages = mutableMapOf<String, MutableList<String>>()

    private fun body(request: StubRequest) = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject
    private fun field(obj: JsonObject, key: String) = obj[key]?.jsonPrimitive?.content.orEmpty()
    private fun userOf(request: StubRequest) = request.headers["user-token"]?.let { users[it] }
    private val unauthorized = StubResponse(401, """{"error":"unauthorized"}""")

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/user")) { request, _ ->
            val phone = field(body(request), "phone")
            synchronized(codes) { codes[phone] = (1000 + (phone.hashCode() and 0x7fff) % 9000).toString() }
            StubResponse(200, "{}")
        },
        StubRoute("POST", Regex("api/v3/user/oauth")) { request, _ ->
            val auth = body(request)
            val phone = field(auth, "phone")
            if (synchronized(codes) { codes[phone] } != field(auth, "code")) return@StubRoute StubResponse(400, """{"error":"wrong code"}""")
            val token = "token-$phone"
            val user = buildJsonObject {
                put("id", phone.takeLast(6)); put("phone", phone); put("user_token", token); put("refferal_code", "FRIEND" + phone.filter(Char::isDigit).takeLast(4))
                if (synchronized(bonusMembers) { phone in bonusMembers }) put("bonus_program", buildJsonObject { put("active", true) })
            }
            synchronized(users) { users[token] = user }
            StubResponse(200, user.toString())
        },
        StubRoute("GET", Regex("api/v3/user")) { request, _ ->
            userOf(request)?.let { StubResponse(200, it.toString()) } ?: unauthorized
        },
        StubRoute("PUT", Regex("api/v3/user/edit")) { request, _ ->
            val user = userOf(request) ?: return@StubRoute unauthorized
            val edit = body(request).filterValues { it.jsonPrimitive.content.isNotEmpty() }.filterKeys { it == "name" || it == "email" }
            val edited = JsonObject(user + edit)
            synchronized(users) { users[field(user, "user_token")] = edited }
            StubResponse(200, edited.toString())
        },
        StubRoute("GET", Regex("api/v3/messages")) { request, _ ->
            val token = request.headers["user-token"]?.takeIf { synchronized(users) { it in users } } ?: return@StubRoute unauthorized
            val offset = request.query["offset"]?.firstOrNull()?.toIntOrNull() ?: 0
            val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: Int.MAX_VALUE
            val page = synchronized(messages) { messages[token].orEmpty().withIndex().drop(offset).take(limit) }
            StubResponse(200, page.joinToString(",", "[", "]") { (i, text) -> buildJsonObject { put("id", i + 1); put("text", text) }.toString() })
        },
        StubRoute("POST", Regex("api/v3/user/deauth")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute unauthorized
            synchronized(users) { users.remove(token) } ?: return@StubRoute unauthorized
            StubResponse(200, "{}")
        },
    )
}
