/*
 * Builds a Spacing block carrying the content spacing's height unchanged.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class SpacingMapper {
    fun map(uiBlock: ContentBlock.Spacing) = Block.Spacing(uiBlock.height)
}
