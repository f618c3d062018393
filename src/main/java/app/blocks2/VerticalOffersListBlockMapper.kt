/*
 * Builds a vertical offers list from a block's JSON, collecting product ids and EANs from
 * payload.items and a row limit from metadata. Unlike the horizontal offers mapper, it reads no
 * title, subtitle or colour.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class VerticalOffersListBlockMapper(
    private val getElementByNameUseCase: ElementByNameUseCase
) : BlockMapper {
    override val type: String = "vertical_offers_list"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseVerticalOffersList(parameter)

    fun parseVerticalOffersList(parameter: JsonObject): ContentBlock.VerticalOffersList {
        val metadata = parameter["metadata"]?.jsonObject
        val payload = parameter["payload"]?.jsonObject
        val items = payload?.get("items")?.jsonArray

        val productIds = mutableListOf<Int>()
        val productEans = mutableListOf<CharSequence>()
        items?.forEach { item ->
            val itemObj = item.jsonObject
            // An item adds an id only if it parses to an integer above zero, and an EAN only if it
            // is non-empty, so ids and eans can differ in length.
            getElementByNameUseCase(itemObj to "id")
                ?.toIntOrNull()
                ?.takeIf { it > 0 }
                ?.let(productIds::add)
            getElementByNameUseCase(itemObj to "ean")
                ?.takeIf { it.isNotEmpty() }
                ?.let(productEans::add)
        }

        // Missing metadata, a missing key or a non-numeric value such as "ten" falls back to 20.
        val verticalBlockLimit = metadata?.let {
            getElementByNameUseCase(it to "vertical_block_limit")
        }?.toIntOrNull() ?: 20

        return ContentBlock.VerticalOffersList(
            ids = productIds,
            eans = productEans,
            verticalListLimit = verticalBlockLimit
        )
    }

    companion object
}
