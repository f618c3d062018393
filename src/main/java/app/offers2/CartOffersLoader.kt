/*
 * Fills a brand block's items with offers fetched by id or, failing that, by EAN, keeping at most
 * the block's item limit.
 */
package app.offers2

import app.blocks.Block

@Suppress("UNCHECKED_CAST") // Block keeps its id lists as List<Any>
class CartOffersLoader(
    private val getOffersByIdsUseCase: GetOffersByIdsUseCase,
    private val getOffersByEansUseCase: GetOffersByEansUseCase,
) {
    suspend fun loadCartOffers(block: Block.Brand): Block.Brand = when {
        block.ids.isNotEmpty() -> block.copy(
            items = getOffersByIdsUseCase.getOffersByIds(block.ids.take(block.blockLimitItems) as List<Int>),
        )

        // Reached only when ids is empty, so EANs are ignored if both lists are set.
        block.eans.isNotEmpty() -> block.copy(
            items = getOffersByEansUseCase.getOffersByEans(block.eans.take(block.blockLimitItems) as List<String>),
        )

        else -> block
    }
}
