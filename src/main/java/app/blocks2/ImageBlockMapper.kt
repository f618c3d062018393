/*
 * Turns an image block's JSON into ContentBlock.Image, using payload.url as its only value.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ImageBlockMapper : BlockMapper {
    override val type: String = "image"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseImage(parameter)

    fun parseImage(parameter: JsonObject) : ContentBlock.Image {
        // A missing payload or url, or a JSON null url, gives an empty string; a payload that is
        // not an object throws from jsonObject.
        val url = parameter["payload"]?.jsonObject?.get("url")
            ?.jsonPrimitive?.contentOrNull ?: ""

        return ContentBlock.Image(url)
    }
}
