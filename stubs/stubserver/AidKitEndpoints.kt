// Stand-in for the aid kits of the app's server: the catalogue's curated kits (meta pages asked with filter[aidKit]) and their offers.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A curated kit: its id, name, discount and offers. */
class StubAidKit(val id: Int, val name: String, val discount: Int, val offers: List<StubOffer>)

/**
 * `meta/{parent}?filter[aidKit]=true`: the kits of [kits] (all at the top level) paged by offset and limit, with their
 * offers' counts; `meta/{id}/offers`: a kit's offers paged the same way. A meta page asked without the aid-kit filter
 * has no children here.
 */
class AidKitEndpoints(private val kits: List<StubAidKit>) : StubEndpoints {

    private fun StubRequest.int(key: String) = query[key]?.firstOrNull()?.toIntOrNull()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/meta/(\\d+)/offers")) { request, match ->
            val offers = kits.firstOrNull { it.id == match.groupValues[1].toInt() }?.offers.orEmpty()
            val offset = request.int("offset") ?: 0
            val limit = request.int("limit") ?: offers.size
            StubResponse(200, buildJsonObject {
                put("count", offers.size)
                put("offset", offset)
                put("offers", JsonArray(offers.drop(offset).take(limit).map { offer ->
                    buildJsonObject {
                        put("id", offer.id); put("ean", offer.ean); put("name", offer.name); put("price", offer.price); put("active", true)
                        put("old_price", offer.oldPrice); put("is_vmt", offer.vmt); put("available_count", offer.stock)
                    }
                }))
            }.toString())
        },
        StubRoute("GET", Regex("api/v3/meta/(\\d+)")) { request, match ->
            val aidKits = request.query["filter[aidKit]"]?.firstOrNull() == "true" && match.groupValues[1].toInt() == 0
            val children = if (aidKits) kits else emptyList()
            val offset = request.int("offset") ?: 0
            val limit = request.int("limit") ?: children.size
            StubResponse(200, buildJsonObject {
                put("data", JsonArray(children.drop(offset).take(limit).mapIndexed { index, kit ->
                    buildJsonObject {
                        put("id", kit.id); put("name", kit.name); put("discount", kit.discount); put("parent_id", 0)
                        put("offers_count", kit.offers.size); put("sort", offset + index)
                    }
                }))
                put("count", children.size)
                put("limit", limit)
                put("offset", offset)
            }.toString())
        },
    )
}
