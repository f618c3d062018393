/*
 * Fills a vertical offers block's limited item list with offers fetched by id, else by EAN, taking
 * at most verticalListLimit entries; a block with neither list is returned as is.
 */
package app.offers2

import app.blocks.Block

@Suppress("UNCHECKED_CAST") // Block keeps its id lists as List<Any>
class OffersStateLoader(
    private val getOffersByIdsUseCase: GetOffersByIdsUseCase,
    private val getOffersByEansUseCase: GetOffersByEansUseCase,
) {
    suspend fun loadOffers(state: Block.VerticalOffers): Block.VerticalOffers {
        return when {
            // Example: with verticalListLimit 3 and five ids, only the first three ids are
            // fetched.
            state.ids.isNotEmpty() -> {
                state.copy(
                    itemsWithLimit = getOffersByIdsUseCase.getOffersByIds(
                        state.ids.take(state.verticalListLimit) as List<Int>,
                    ),
                )
            }

            // Only reached when ids is empty.
            state.eans.isNotEmpty() -> {
                state.copy(
                    itemsWithLimit = getOffersByEansUseCase.getOffersByEans(
                        state.eans.take(state.verticalListLimit) as List<String>,
                    ),
                )
            }

            else -> {
                state
            }
        }
    }
}
