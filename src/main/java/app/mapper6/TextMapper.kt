/*
 * Copies a content text block's text, clickable text and style into a Text block.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class TextMapper {
    fun map(uiBlock: ContentBlock.Text) = Block.Text(
        text = uiBlock.text,
        clickableText = uiBlock.clickableText,
        style = uiBlock.style,
    )
}
