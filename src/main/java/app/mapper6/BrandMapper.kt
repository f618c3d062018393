/*
 * Turns a content brand into a Brand block: keeps the ids and item limit, drops null EANs and
 * starts with an empty item list.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class BrandMapper {
    fun map(uiBlock: ContentBlock.Brand) = Block.Brand(
        title = uiBlock.title,
        imageUrl = uiBlock.imageUrl,
        blockLimitItems = uiBlock.blockLimitItems,
        ids = uiBlock.ids,
        eans = uiBlock.eans.filterNotNull(),
        items = emptyList(),
        organizationInfo = uiBlock.organizationInfo,
    )
}
