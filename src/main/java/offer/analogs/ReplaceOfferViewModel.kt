/*
 * Exposes one offer's analogs as UI state and runs replacements in the delegate's scope.
 */
package offer.analogs

import app.mvi.ScopedDelegate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReplaceOfferViewModel(
    getFastAnalogsForOfferUseCase: GetFastAnalogsForOfferUseCase,
    private val replaceOfferUseCase: ReplaceOfferUseCase,
) : ScopedDelegate {

    /**
     * Collection starts with the first subscriber, and OfferDao() stands until analogs arrive. A
     * null list is passed into OfferDao as is.
     */
    val state: StateFlow<OfferDao> = getFastAnalogsForOfferUseCase.analogsFlow.map { analogs ->
        OfferDao(analogs)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Lazily,
        initialValue = OfferDao(),
    )

    /**
     * Replaces the old offer with the new one in the cart.
     */
    fun replaceOffer(
        oldOfferId: String,
        newOfferId: String,
    ) {
        // The caller gets no result or failure signal back.
        scope.launch {
            replaceOfferUseCase.execute(oldOfferId = oldOfferId, newOfferId = newOfferId)
        }
    }
}
