/*
 * Copies a content button's text, type, size, click url and deeplink, and copy text and message
 * into a Button block.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class ButtonMapper {
    fun map(uiBlock: ContentBlock.Button) = Block.Button(
        text = uiBlock.text,
        type = uiBlock.type,
        size = uiBlock.size,
        clickUrl = uiBlock.clickUrl,
        clickDeeplink = uiBlock.clickDeeplink,
        copyText = uiBlock.copyText,
        copyMessage = uiBlock.copyMessage,
    )
}
