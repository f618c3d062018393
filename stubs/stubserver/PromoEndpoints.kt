// Stand-in for the promotions API of the app's server (api/v3/specials, api/v4/promotions/{section}): the promotions it was given, listed and found by id.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The promotions [names] under ids 1, 2, ...; the list and one promotion come in the `data` envelope. */
class PromoEndpoints(vararg names: String) : StubEndpoints {
    private val promos = names.mapIndexed { index, name ->
        JsonObject(mapOf("id" to JsonPrimitive(index + 1), "sort" to JsonPrimitive(index), "is_active" to JsonPrimitive(true), "name" to JsonPrimitive(name)))
    }

    /** The products (offer ids) of each promotion, by its id; sent as the promotion's offer_ids. */
    private val offerIds = mutableMapOf<Int, List<Int>>()

    /** Gives promotion [id] the products [ids]. */
    fun offers(id: Int, vararg ids: Int) = apply { offerIds[id] = ids.toList() }

    private fun data(list: List<JsonObject>) = JsonObject(mapOf("data" to JsonArray(list.map { promo ->
        JsonObject(promo + ("offer_ids" to JsonArray(offerIds[promo["id"].toString().toInt()].orEmpty().map(::JsonPrimitive))))
    }))).toString()

    override fun routes() = listOf(
        // The list, or with `codes` (comma-separated ids) the promotions of those codes.
        StubRoute("GET", Regex("api/v3/specials")) { request, _ ->
            val codes = request.query["codes"]?.flatMap { it.split(",") }
            StubResponse(200, data(if (codes == null) promos else promos.filter { it["id"].toString() in codes }))
        },
        // The v4 promotion sections (main page, listing): every promotion, running from yesterday for a month.
        StubRoute("GET", Regex("api/v4/promotions/(main|listing)")) { _, _ ->
            val day = java.time.LocalDate.now()
            val list = promos.map {
                JsonObject(mapOf(
                    "code" to JsonPrimitive(it["id"].toString()), "title" to it["name"]!!, "titleShort" to it["name"]!!, "isActive" to JsonPrimitive(true),
                    "dateStart" to JsonPrimitive("${day.minusDays(1)}T00:00:00+0000"), "dateEnd" to JsonPrimitive("${day.plusMonths(1)}T00:00:00+0000"),
                    "sort" to it["sort"]!!, "description" to it["name"]!!, "showActivityPeriod" to JsonPrimitive(true),
                    "images" to JsonObject(listOf("bannerPicture", "bannerMainPicture", "previewPicture").associateWith { JsonPrimitive("") }),
                ))
            }
            StubResponse(200, JsonObject(mapOf("promotions" to JsonArray(list), "totalCount" to JsonPrimitive(list.size))).toString())
        },
        StubRoute("GET", Regex("api/v3/specials/(\\d+)")) { _, match ->
            val found = promos.filter { it["id"].toString() == match.groupValues[1] }
            StubResponse(if (found.isEmpty()) 404 else 200, data(found))
        },
    )
}
