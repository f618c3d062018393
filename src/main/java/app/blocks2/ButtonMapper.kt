package app.blocks2

import content.block.ContentBlock
import app.offers2.BlockMapper
import xq.d
import xq.e0_2
import xq.i
import xq.j

class ButtonMapper : BlockMapper {

    override val type: String = "button"

    override fun invoke(parameter: e0_2): ContentBlock.Button2 {
        val metadata = parameter["metadata"]?.i()
        // Each field defaults to an empty string, so the button is always built even from an empty
        // block.
        val buttonType = metadata?.i()?.get("button_type")?.j()?.d() ?: ""
        val size = metadata?.i()?.get("size")?.j()?.d() ?: ""
        val copyText = metadata?.i()?.get("copy_text")?.j()?.d() ?: ""
        val copyMessage = metadata?.i()?.get("copy_message")?.j()?.d() ?: ""

        val payload = parameter["payload"]?.i()
        val text = payload?.i()?.get("text")?.j()?.d() ?: ""
        val clickUrl = payload?.i()?.get("click_url")?.j()?.d() ?: ""
        val clickDeepLink = payload?.i()?.get("click_deeplink")?.j()?.d() ?: ""

        return ContentBlock.Button2(
            text = text,
            buttonType = buttonType,
            size = size,
            clickUrl = clickUrl,
            clickDeeplink = clickDeepLink,
            copyText = copyText,
            copyMessage = copyMessage
        )
    }
}
