/*
 * Converts a content categories block into a Categories block by mapping each category, in order,
 * through the nested CategoryMapper, which copies the image, the title and both click targets.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class CategoriesMapper(private val categoryMapper: CategoryMapper) {
    class CategoryMapper {
        fun map(category: ContentBlock.Categories.Category) = Block.Categories.Category(
            imageUrl = category.imageUrl,
            title = category.title,
            clickDeeplink = category.clickDeeplink,
            clickUrl = category.clickUrl,
        )
    }

    fun map(uiBlock: ContentBlock.Categories) = Block.Categories(
        list = uiBlock.categories.map { categoryMapper.map(it) },
    )
}
