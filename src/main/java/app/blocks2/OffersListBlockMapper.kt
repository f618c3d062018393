package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import pairs.pair

/**
 * Maps an "offers_list" block, resolving every field through getElementByNameUseCase rather than
 * reading JSON primitives directly.
 */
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
        // Each item adds an id and an ean independently, so the two lists need not line up by
        // index or length.
        items?.forEach { item ->
            val itemObj = item.jsonObject
            // Ids that don't parse as Int or are zero or negative are dropped; "12" is kept, "0"
            // and "abc" are not.
            getElementByNameUseCase.resolveString(itemObj.pair("id"))
                ?.toIntOrNull()
                ?.takeIf { it > 0 }
                ?.let(productIds::add)
            // Empty ean strings are skipped; any other resolved value is kept as is.
            getElementByNameUseCase.resolveString(itemObj.pair("ean"))
                ?.takeIf { it.isNotEmpty() }
                ?.let(productEans::add)
        }

        // Title and subtitle default to empty strings, while a missing background color stays
        // null.
        val titleText = metadata?.let { getElementByNameUseCase.resolveString(it.pair("title")) }.orEmpty()
        val subtitleText = metadata?.let { getElementByNameUseCase.resolveString(it.pair("subtitle")) }.orEmpty()
        val backgroundColor = metadata?.let {
            getElementByNameUseCase.resolveString(it.pair("background_color"))
        }
        // Falls back to 20 when metadata is absent or the resolved value isn't an integer, e.g.
        // "ten".
        val horizontalBlockLimit = metadata?.let {
            getElementByNameUseCase.resolveString(it.pair("horizontal_block_limit"))
        }?.toIntOrNull() ?: 20

        return ContentBlock.OffersList(
            titleText = titleText,
            subtitleText = subtitleText,
            backgroundColor = backgroundColor,
            productIds = productIds,
            productEans = productEans,
            horizontalBlockLimit = horizontalBlockLimit
        )
    }

    companion object
}
