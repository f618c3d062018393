/*
 * Wraps a content image's url in an Image block.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class ImageMapper {
    fun map(uiBlock: ContentBlock.Image) = Block.Image(uiBlock.url)
}
