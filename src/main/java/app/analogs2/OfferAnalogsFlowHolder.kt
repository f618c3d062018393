/*
 * Narrows the shared analog state to one offer: the set of its analog offer ids, or null when
 * offerId has no entry.
 */
package app.analogs2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfferAnalogsFlowHolder(offerId: String, getFastAnalogsMapForCartUseCase: FastAnalogsStateHolder) {
    private val offerAnalogsFlow =
        getFastAnalogsMapForCartUseCase.state.map { analogs -> analogs.products[offerId]?.map { it.offerId }?.toSet() }

    val analogsFlow: Flow<Set<String>?> get() = offerAnalogsFlow
}
