package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class VerticalOffersMapper {
    /**
     * Offers and keywords always start empty; ids, eans and the limit are copied.
     */
    fun map(uiBlock: ContentBlock.VerticalOffersList) = Block.VerticalOffers(
        ids = uiBlock.ids,
        eans = uiBlock.eans,
        offers = emptyList(),
        keywords = emptyList(),
        verticalListLimit = uiBlock.verticalListLimit,
    )
}
