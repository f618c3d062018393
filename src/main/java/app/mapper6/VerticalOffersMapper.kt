/*
 * Builds a VerticalOffers block from the content list: drops null ids and EANs, keeps the limit,
 * and starts with empty item and state lists.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class VerticalOffersMapper {
    fun map(uiBlock: ContentBlock.VerticalOffersList) = Block.VerticalOffers(
        ids = uiBlock.ids.filterNotNull(),
        eans = uiBlock.eans.filterNotNull(),
        itemsWithLimit = emptyList(),
        itemsStates = emptyList(),
        verticalListLimit = uiBlock.verticalListLimit,
    )
}
