/*
 * Suspends while collecting the user flow, handing each value to a ViewStateEmitter for the given
 * fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow

class FlowCollectionJob(
    private val userFlow: Flow<Any?>,
    private val checkoutOrder: CheckoutOrderFragment
) {
    suspend operator fun invoke() {
        userFlow.collect(ViewStateEmitter(checkoutOrder))
    }
}
