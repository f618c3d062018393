/*
 * Maps a text block's JSON to ContentBlock.Text: the plain text comes from payload.text, while
 * metadata supplies an optional style and an optional raw clickable text that the injected
 * AnnotatedTextParser turns into an AnnotatedString.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.compose.ui.text.AnnotatedString

class TextBlockMapper(
    private val clickableTextParseUseCase: AnnotatedTextParser
) : BlockMapper {
    override val type: String = "text"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseText(parameter)

    fun parseText(parameter: JsonObject) : ContentBlock.Text {
        val text = parameter["payload"]?.jsonObject?.get("text")?.jsonPrimitive?.contentOrNull
        val style = parameter["metadata"]?.jsonObject?.get("style")?.jsonPrimitive?.contentOrNull
        val clickableTextRaw = parameter["metadata"]?.jsonObject?.get("clickable_text")?.jsonPrimitive?.contentOrNull

        // The parser runs only when clickable_text is present; otherwise clickableText stays null.
        // A missing text becomes an empty string, and style stays null.
        val clickableText : AnnotatedString? = if (clickableTextRaw != null) {
            clickableTextParseUseCase.parse(clickableTextRaw)
        } else {
            null
        }

        return ContentBlock.Text(
            text = text ?: "",
            clickableText = (clickableText),
            style = style
        )
    }
}
