// Stand-in for the offer API of the app's server: availability notifications kept per ean.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** The eans a user asked to be told about (`notify`), and the list the app reads back. */
class OfferEndpoints : StubEndpoints {
    private val notified = linkedSetOf<String>()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/offers/notify/(.+)")) { _, match ->
            synchronized(notified) { notified += match.groupValues[1] }
            StubResponse(200, "{}")
        },
        StubRoute("GET", Regex("api/v3/offers/unnotify/(.+)")) { _, match ->
            synchronized(notified) { notified -= match.groupValues[1] }
            StubResponse(200, "{}")
        },
        StubRoute("GET", Regex("api/v3/offers/notifications")) { request, _ ->
            val limit = request.query["limit"]?.firstOrNull()?.toIntOrNull() ?: Int.MAX_VALUE
            val eans = synchronized(notified) { notified.take(limit) }
            StubResponse(200, buildJsonObject { put("offers", JsonArray(eans.map(::JsonPrimitive))) }.toString())
        },
    )
}
