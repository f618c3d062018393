/*
 * Suspends while collecting the flow, clearing the fragment's input focus through
 * StateChangeCollector on each emission.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow

class StateCollectionJob(
    private val bonusState: Flow<Any?>,
    private val checkoutOrder: CheckoutOrderFragment
) {
    suspend operator fun invoke() {
        bonusState.collect(StateChangeCollector(checkoutOrder))
    }
}
