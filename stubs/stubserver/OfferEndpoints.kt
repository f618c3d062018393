// Stand-in for the offer API of the app's server: availability notifications kept per ean, the full offers of a given catalogue and its offers by ids.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** An offer of the stub catalogue; offers with the same [ingredient] (not blank) are each other's analogues; [partnerBonus]: the partner bonus its purchase earns. */
class StubOffer(val id: Int, val ean: String, val name: String, val price: Double, val oldPrice: Double = 0.0, val vmt: Boolean = false, val stock: Int = 0, val ingredient: String = "", val partnerBonus: Int = 0)

/**
 * The eans a user asked to be told about (`notify`), and the list the app reads back; the full
 * card of an offer of [catalogue] by id (`offers/full/{id}`) or by ean (`offers/full/ean/{ean}`); the
 * offers of comma-separated ids (`POST offers/{ids}`, unknown ids left out); a card counts the reviews [reviews] holds.
 * A card names its analogues' filter (`analogs`: the ingredient, their count and lowest price), and the search by filters (`offers/search/` with
 * `filters[ingredient][]`) answers the offers that share it.
 */
class OfferEndpoints(private val catalogue: List<StubOffer> = emptyList(), private val reviews: ReviewEndpoints? = null) : StubEndpoints {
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
        StubRoute("GET", Regex("api/v3/offers/full/ean/(.+)")) { _, match -> full(catalogue.filter { it.ean == match.groupValues[1] }) },
        StubRoute("GET", Regex("api/v3/offers/full/(\\d+)")) { _, match -> full(catalogue.filter { it.id == match.groupValues[1].toInt() }) },
        StubRoute("GET", Regex("api/v3/offers/search/")) { request, _ ->
            val wanted = request.query["filters[ingredient][]"].orEmpty().toSet()
            val found = catalogue.filter { it.ingredient.isNotBlank() && it.ingredient in wanted }
            StubResponse(200, offers(found))
        },
        StubRoute("POST", Regex("api/v3/offers/([\\d,]+)")) { _, match ->
            val ids = match.groupValues[1].split(',').mapNotNull { it.toIntOrNull() }.toSet()
            StubResponse(200, offers(catalogue.filter { it.id in ids }))
        },
    )

    private fun full(offers: List<StubOffer>) = if (offers.isEmpty()) StubResponse(404, "{}") else StubResponse(200, offers(offers))

    private fun offers(offers: List<StubOffer>) = buildJsonObject {
        put("offers", buildJsonArray {
            offers.forEach { offer ->
                add(buildJsonObject {
                    put("id", offer.id); put("ean", offer.ean); put("name", offer.name); put("price", offer.price); put("active", true)
                    put("old_price", offer.oldPrice); put("is_vmt", offer.vmt); put("reviews_count", reviews?.count(offer.ean) ?: 0)
                    // An offer with stock can be bought from a list's card; without, the card offers "notify me".
                    if (offer.stock > 0) put("available_count", offer.stock)
                    val analogs = catalogue.filter { it.id != offer.id && offer.ingredient.isNotBlank() && it.ingredient == offer.ingredient }
                    if (analogs.isNotEmpty()) put("analogs", buildJsonObject {
                        put("filters", buildJsonObject { put("ingredient", offer.ingredient) }); put("count", analogs.size)
                        put("min_price", analogs.minOf { it.price })
                    })
                })
            }
        })
    }.toString()
}
