/*
 * Builds a HorizontalOffers block from an offers list: copies titles, color and limit, drops null
 * ids and EANs, and starts with no limited items.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class HorizontalOffersMapper {
    fun map(uiBlock: ContentBlock.OffersList) = Block.HorizontalOffers(
        title = uiBlock.title,
        subtitle = uiBlock.subtitle,
        backgroundColor = uiBlock.backgroundColor,
        ids = uiBlock.ids.filterNotNull(),
        eans = uiBlock.eans.filterNotNull(),
        itemsWithLimit = emptyList(),
        horizontalListLimit = uiBlock.horizontalListLimit,
    )
}
