// Stand-in for the user API of the app's server: sign-in codes per phone, users per token (each with its referral code; the
// phones of [bonusMembers] in the bonus programme), e-mail sign-in, profile edits, sign-out, account removal by the SMS
// code, app feedback and the user's messages.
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
    /** When each of [messages] was sent (local time, to the second): a message goes out with the first inbox read after it was delivered. */
    private val sentAt = mutableMapOf<String, MutableList<String>>()
    /** The phones whose account removal was asked (with the SMS code and a reason), with the reason; open so a test can read it. */
    val removals = mutableMapOf<String, String>()
    /** The e-mail accounts' passwords by e-mail; open so a test can register one. */
    val passwords = mutableMapOf<String, String>()
    /** The texts of the app feedback forms sent; open so a test can read them. */
    val feedback = mutableListOf<String>()
    /** The codes the bank's sign-in gave out (provider `sberid`), each good once; open so a test can play the bank. */
    val sberCodes = mutableSetOf<String>()
    /** The bonus members' balances by phone (none is 0); open so a test can give one. */
    val balances = mutableMapOf<String, Double>()

    /** The bonus balance of the request's user, as its user answer sends it (0 for none). */
    fun balanceOf(request: StubRequest): Double =
        userOf(request)?.get("bonus_program")?.jsonObject?.get("balance")?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0

    private fun body(request: StubRequest) = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject
    private fun field(obj: JsonObject, key: String) = obj[key]?.jsonPrimitive?.content.orEmpty()
    /** The codes sent to a phone, however the app formatted it in each request. */
    private fun codesOf(phone: String) = synchronized(codes) { codes.filterKeys { it.filter(Char::isDigit) == phone.filter(Char::isDigit) }.values.toSet() }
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
            val sberCode = field(auth, "code").takeIf { field(auth, "provider") == "sberid" && field(auth, "phone").isEmpty() }
            if (sberCode != null && !synchronized(sberCodes) { sberCodes.remove(sberCode) }) return@StubRoute StubResponse(400, """{"error":"wrong code"}""")
            val phone = field(auth, "phone").ifEmpty { sberCode?.let { "+7" + (it.hashCode() and 0x7fffffff).toString().padStart(10, '0').takeLast(10) }.orEmpty() }
            if (sberCode == null && synchronized(codes) { codes[phone] } != field(auth, "code")) return@StubRoute StubResponse(400, """{"error":"wrong code"}""")
            val token = "token-$phone"
            val user = buildJsonObject {
                put("id", phone.takeLast(6)); put("phone", phone); put("user_token", token); put("refferal_code", "FRIEND" + phone.filter(Char::isDigit).takeLast(4))
                if (synchronized(bonusMembers) { phone in bonusMembers }) put("bonus_program", buildJsonObject { put("active", true); put("balance", synchronized(balances) { balances[phone] ?: 0.0 }) })
            }
            synchronized(users) { users[token] = user }
            StubResponse(200, user.toString())
        },
        StubRoute("POST", Regex("api/v3/user/auth")) { request, _ ->
            val auth = body(request)
            val email = field(auth, "email")
            if (email.isEmpty() || synchronized(passwords) { passwords[email] } != field(auth, "password")) return@StubRoute StubResponse(400, """{"error":"wrong e-mail or password"}""")
            val token = "token-$email"
            val user = buildJsonObject { put("id", email.hashCode().toString()); put("email", email); put("user_token", token) }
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
            val page = synchronized(messages) {
                val texts = messages[token].orEmpty()
                val times = sentAt.getOrPut(token) { mutableListOf() }
                while (times.size < texts.size) times += serverTime()
                texts.zip(times).withIndex().drop(offset).take(limit)
            }
            StubResponse(200, page.joinToString(",", "[", "]") { (i, message) ->
                buildJsonObject { put("id", i + 1); put("text", message.first); put("timestamp", message.second) }.toString()
            })
        },
        StubRoute("POST", Regex("api/v3/user/check_sms")) { request, _ ->
            val check = body(request)
            if (synchronized(codes) { codes[field(check, "phone")] } != field(check, "code")) return@StubRoute StubResponse(400, """{"error":"wrong code"}""")
            StubResponse(200, (userOf(request) ?: JsonObject(emptyMap())).toString())
        },
        StubRoute("GET", Regex("api/v3/user/delete_reasons")) { _, _ ->
            StubResponse(200, """{"delete_reasons":[{"sort":2,"code":"other","name":"Other"},{"sort":1,"code":"moved","name":"Moved away"}]}""")
        },
        StubRoute("DELETE", Regex("api/v3/user")) { request, _ ->
            val user = userOf(request) ?: return@StubRoute unauthorized
            val removal = body(request)
            val phone = field(user, "phone")
            if (field(removal, "code") !in codesOf(phone)) return@StubRoute StubResponse(400, """{"error":"wrong code"}""")
            synchronized(removals) { removals[phone] = field(removal, "reason_code") }
            synchronized(users) { users[field(user, "user_token")] = JsonObject(user + ("user_delete_timeout" to kotlinx.serialization.json.JsonPrimitive(30 * 86400))) }
            StubResponse(200, "{}")
        },
        StubRoute("POST", Regex("api/v3/feedback")) { request, _ ->
            val message = field(body(request), "message").ifEmpty { return@StubRoute StubResponse(400, """{"error":"empty message"}""") }
            synchronized(feedback) { feedback += message }
            StubResponse(200, "{}")
        },
        StubRoute("POST", Regex("api/v3/user/deauth")) { request, _ ->
            val token = request.headers["user-token"] ?: return@StubRoute unauthorized
            synchronized(users) { users.remove(token) } ?: return@StubRoute unauthorized
            StubResponse(200, "{}")
        },
    )
}
