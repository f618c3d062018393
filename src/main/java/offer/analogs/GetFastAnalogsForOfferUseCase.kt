/*
 * Narrows the cart-wide analogs state down to the list for one offer. Each FastAnalogs value from
 * the shared StateFlow is looked up by offerId and passed on to whoever collects analogsFlow.
 * These wrapper flows are cold, so each collector runs its own collection of the shared state.
 */
package offer.analogs

import app.cart.api.FastAnalogs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Get an analog for a provided [offerId], if found.
 */
class GetFastAnalogsForOfferUseCase(
    offerId: String,
    getFastAnalogsMapForCartUseCase: GetFastAnalogsMapForCartUseCase,
) {

    val analogsFlow: Flow<List<OfferAnalogDo>?> =
        OfferAnalogsFlow(getFastAnalogsMapForCartUseCase.state, offerId)

    private class OfferAnalogsFlow(
        private val state: StateFlow<FastAnalogs>,
        private val offerId: String,
    ) : Flow<List<OfferAnalogDo>?> {

        private class OfferAnalogCollector(
            private val collector: FlowCollector<List<OfferAnalogDo>?>,
            private val offerId: String,
        ) : FlowCollector<FastAnalogs> {
            override suspend fun emit(value: FastAnalogs) {
                // When there is no entry for offerId, null is emitted, so downstream sees a
                // missing offer as null rather than as an empty list.
                collector.emit(value.analogs[offerId])
            }
        }

        override suspend fun collect(collector: FlowCollector<List<OfferAnalogDo>?>) {
            state.collect(OfferAnalogCollector(collector, offerId))
        }
    }
}
