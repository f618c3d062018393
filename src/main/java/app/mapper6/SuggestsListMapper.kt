/*
 * Converts a content suggests list into a Suggests block by mapping every suggest, in order,
 * through the nested SuggestMapper, which copies title, description, the description's clickable
 * flag, image and both click targets.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class SuggestsListMapper(private val suggestMapper: SuggestMapper) {
    class SuggestMapper {
        fun map(suggest: ContentBlock.SuggestsList.Suggest) = Block.Suggests.Suggest(
            title = suggest.title,
            description = suggest.description,
            descriptionClickable = suggest.descriptionClickable,
            imageUrl = suggest.imageUrl,
            clickDeeplink = suggest.clickDeeplink,
            clickUrl = suggest.clickUrl,
        )
    }

    fun map(uiBlock: ContentBlock.SuggestsList) = Block.Suggests(
        list = uiBlock.suggests.map { suggestMapper.map(it) },
    )
}
