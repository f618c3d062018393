/*
 * Maps a spacing block's JSON to ContentBlock.Spacing, taking its size from metadata.size.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SpacingBlockMapper : BlockMapper{
    override val type: String = "spacing"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseSpacing(parameter)

    fun parseSpacing(parameter: JsonObject) : ContentBlock.Spacing {
        // Size defaults to 0 when metadata or size is missing or is not an integer, for example
        // "12.5" or "wide".
        val size = (parameter["metadata"]?.jsonObject?.get("size")
                ?.jsonPrimitive?.intOrNull ?: 0)
        return ContentBlock.Spacing(size)
    }
}
