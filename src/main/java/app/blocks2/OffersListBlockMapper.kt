/*
 * Builds a horizontal offers list from a block's JSON: payload.items supplies product ids and
 * EANs, and metadata supplies title, subtitle, background colour and a display limit. Every value
 * is read through the injected ElementByNameUseCase, called with a pair of a JSON object and a
 * key.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class OffersListBlockMapper(
    private val getElementByNameUseCase: ElementByNameUseCase
) : BlockMapper {
    override val type: String = "offers_list"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseOffersList(parameter)

    fun parseOffersList(parameter: JsonObject): ContentBlock.OffersList {
        val metadata = parameter["metadata"]?.jsonObject
        val payload = parameter["payload"]?.jsonObject
        val items = payload?.get("items")?.jsonArray

        val productIds = mutableListOf<Int>()
        val productEans = mutableListOf<CharSequence>()
        items?.forEach { item ->
            val itemObj = item.jsonObject
            // Only ids that parse to an integer above zero are kept, so "0", "-3" or "abc" are
            // dropped; one item may add an id, an EAN, both or neither, so the two lists need not
            // line up.
            getElementByNameUseCase(itemObj to "id")
                ?.toIntOrNull()
                ?.takeIf { it > 0 }
                ?.let(productIds::add)
            getElementByNameUseCase(itemObj to "ean")
                ?.takeIf { it.isNotEmpty() }
                ?.let(productEans::add)
        }

        val titleText = metadata?.let { getElementByNameUseCase(it to "title") }.orEmpty()
        val subtitleText = metadata?.let { getElementByNameUseCase(it to "subtitle") }.orEmpty()
        // An empty colour becomes null, whereas title and subtitle fall back to empty strings.
        val backgroundColor = metadata?.let {
            getElementByNameUseCase(it to "background_color")
        }?.takeIf { it.isNotEmpty() }
        // Missing metadata or a non-numeric value falls back to 20.
        val horizontalBlockLimit = metadata?.let {
            getElementByNameUseCase(it to "horizontal_block_limit")
        }?.toIntOrNull() ?: 20

        return ContentBlock.OffersList(
            title = titleText,
            subtitle = subtitleText,
            backgroundColor = backgroundColor,
            ids = productIds,
            eans = productEans,
            horizontalListLimit = horizontalBlockLimit
        )
    }

    companion object
}
