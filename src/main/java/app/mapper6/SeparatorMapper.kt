/*
 * Copies a content separator's horizontal padding into a Separator block.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class SeparatorMapper {
    fun map(uiBlock: ContentBlock.Separator) = Block.Separator(
        horizontalPadding = uiBlock.horizontalPadding
    )
}
