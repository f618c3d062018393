/*
 * Maps a separator block's JSON to ContentBlock.Separator, taking its size from metadata.size.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SeparatorBlockMapper : BlockMapper {
    override val type: String = "separator"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseSeparator(parameter)

    fun parseSeparator(parameter: JsonObject) : ContentBlock.Separator {
        // Size defaults to 0 when metadata or size is missing or is not an integer, for example
        // "12.5" or "wide".
        val size = (parameter["metadata"]?.jsonObject?.get("size")
            ?.jsonPrimitive?.intOrNull ?: 0)
        return ContentBlock.Separator(size)
    }
}
