/*
 * Maps a "button" block to ContentBlock.Button. Style and copy settings come from metadata, and
 * the label and click targets come from payload. Every absent or null value becomes an empty
 * string.
 */
package app.blocks2

import kotlinx.serialization.json.*
import content.block.ContentBlock
import app.offers2.BlockMapper

class ButtonMapper : BlockMapper {

    override val type: String = "button"

    override fun invoke(parameter: JsonObject): ContentBlock.Button {
        // This throws if metadata is present but is not a JSON object. If metadata is absent, all
        // four settings fall back to empty strings.
        val metadata = parameter["metadata"]?.jsonObject
        val buttonType = metadata?.jsonObject?.get("button_type")?.jsonPrimitive?.contentOrNull ?: ""
        val size = metadata?.jsonObject?.get("size")?.jsonPrimitive?.contentOrNull ?: ""
        val copyText = metadata?.jsonObject?.get("copy_text")?.jsonPrimitive?.contentOrNull ?: ""
        val copyMessage = metadata?.jsonObject?.get("copy_message")?.jsonPrimitive?.contentOrNull ?: ""

        // The same rule applies to payload: a non-object value throws, and an absent one leaves
        // text and both click targets empty.
        val payload = parameter["payload"]?.jsonObject
        val text = payload?.jsonObject?.get("text")?.jsonPrimitive?.contentOrNull ?: ""
        val clickUrl = payload?.jsonObject?.get("click_url")?.jsonPrimitive?.contentOrNull ?: ""
        val clickDeepLink = payload?.jsonObject?.get("click_deeplink")?.jsonPrimitive?.contentOrNull ?: ""

        return ContentBlock.Button(
            text = text,
            type = buttonType,
            size = size,
            clickUrl = clickUrl,
            clickDeeplink = clickDeepLink,
            copyText = copyText,
            copyMessage = copyMessage
        )
    }
}
