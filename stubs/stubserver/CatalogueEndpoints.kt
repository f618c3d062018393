// Stand-in for the catalogue API of the app's server: the meta categories and the category tree, children paged by offset and limit.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A node of the catalogue: its id, its parent's id (0 for the top level) and its name. */
class CatalogueNode(val id: Int, val parentId: Int, val name: String)

/**
 * The meta categories and the categories given at construction, answered as the children of the id asked for; a meta
 * category's offers (`meta/{id}/offers`, paged by offset and limit, sorted by price on request) and its filters (none).
 */
class CatalogueEndpoints(
    private val metaCategories: List<CatalogueNode>,
    private val categories: List<CatalogueNode> = emptyList(),
    private val metaOffers: Map<Int, List<StubOffer>> = emptyMap(),
) : StubEndpoints {

    private fun StubRequest.int(key: String) = query[key]?.firstOrNull()?.toIntOrNull()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/meta/(\\d+)/offers")) { request, match ->
            val offers = metaOffers[match.groupValues[1].toInt()].orEmpty().let { all ->
                if (request.query["sort"]?.firstOrNull() != "price") all
                else if (request.query["order"]?.firstOrNull() == "desc") all.sortedByDescending { it.price } else all.sortedBy { it.price }
            }
            val offset = request.int("offset") ?: 0
            val limit = request.int("limit") ?: offers.size
            StubResponse(200, buildJsonObject {
                put("count", offers.size)
                put("offset", offset)
                put("offers", JsonArray(offers.drop(offset).take(limit).map { offer ->
                    buildJsonObject {
                        put("id", offer.id); put("ean", offer.ean); put("name", offer.name); put("price", offer.price); put("active", true)
                        put("old_price", offer.oldPrice); put("is_vmt", offer.vmt)
                    }
                }))
            }.toString())
        },
        StubRoute("GET", Regex("api/v3/meta/(\\d+)/filters")) { _, _ -> StubResponse(200, """{"filters":[]}""") },
        // The meta page: one page of the children and their total count (`count`).
        StubRoute("GET", Regex("api/v3/meta/(\\d+)")) { request, match ->
            val children = metaCategories.filter { it.parentId == match.groupValues[1].toInt() }.sortedBy { it.id }
            val offset = request.int("offset") ?: 0
            val limit = request.int("limit") ?: children.size
            val page = children.drop(offset).take(limit)
            StubResponse(200, buildJsonObject {
                put("data", JsonArray(page.mapIndexed { index, node ->
                    buildJsonObject { put("id", node.id); put("name", node.name); put("parent_id", node.parentId); put("sort", offset + index) }
                }))
                put("count", children.size)
                put("limit", limit)
                put("offset", offset)
            }.toString())
        },
        // The category level: every child, flagged when it has children of its own.
        StubRoute("GET", Regex("api/v3/categories/(\\d+)")) { _, match ->
            val children = categories.filter { it.parentId == match.groupValues[1].toInt() }
            StubResponse(200, buildJsonObject {
                put("categories", JsonArray(children.mapIndexed { index, node ->
                    buildJsonObject {
                        put("id", node.id); put("parentId", node.parentId); put("name", node.name); put("sort", index)
                        put("subcategories", categories.any { it.parentId == node.id })
                    }
                }))
            }.toString())
        },
    )
}
