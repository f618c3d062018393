// Stand-in for the review API of the app's server: the reviews of a product by ean, paged; new reviews and complaints kept.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A review: its id, the product's ean, the author, the rate and the text. */
class StubReview(val id: Int, val ean: String, val user: String, val rate: Int, val text: String)

/** The reviews given at construction and those sent since (`POST reviews/{ean}`); complaints by review id. */
class ReviewEndpoints(initial: List<StubReview> = emptyList()) : StubEndpoints {
    private val reviews = initial.toMutableList()

    /** The complaints sent, review id to text. */
    val abuses = mutableListOf<Pair<Int, String>>()

    fun count(ean: String) = synchronized(reviews) { reviews.count { it.ean == ean } }

    private fun StubRequest.int(key: String) = query[key]?.firstOrNull()?.toIntOrNull()

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/reviews/abuse/(\\d+)")) { request, match ->
            val text = runCatching { Json.parseToJsonElement(request.body).jsonObject["text"]?.jsonPrimitive?.content }.getOrNull()
            synchronized(abuses) { abuses += match.groupValues[1].toInt() to text.orEmpty() }
            StubResponse(200, "{}")
        },
        StubRoute("GET", Regex("api/v3/reviews/([^/]+)")) { request, match ->
            val all = synchronized(reviews) { reviews.filter { it.ean == match.groupValues[1] } }
            val page = all.drop(request.int("offset") ?: 0).take(request.int("limit") ?: all.size)
            StubResponse(200, buildJsonObject {
                put("reviews", buildJsonArray {
                    page.forEach { r -> add(buildJsonObject { put("id", r.id); put("ean", r.ean); put("user", r.user); put("rate", r.rate); put("text", r.text) }) }
                })
            }.toString())
        },
        StubRoute("POST", Regex("api/v3/reviews/([^/]+)")) { request, match ->
            val body = Json.parseToJsonElement(request.body).jsonObject
            synchronized(reviews) {
                reviews += StubReview(
                    (reviews.maxOfOrNull { it.id } ?: 0) + 1, match.groupValues[1], body["user"]?.jsonPrimitive?.content.orEmpty(),
                    body["rate"]?.jsonPrimitive?.int ?: 0, body["text"]?.jsonPrimitive?.content.orEmpty(),
                )
            }
            StubResponse(200, "{}")
        },
    )
}
