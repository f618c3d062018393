/*
 * Adds an offer by launching AddOfferUseCase in a coroutine, so addOffer returns without waiting
 * for it.
 */
package app.analogs

import kotlinx.coroutines.launch
import app.mvi.ScopedDelegate

internal class AddOfferHandlerImpl(
    private val addOfferUseCase: AddOfferUseCase,
) : ScopedDelegate,
    AddOfferHandler {
    override fun addOffer(offerId: String) {
        scope.launch { addOfferUseCase.execute(offerId) }
    }
}
