/*
 * Suspends while collecting the given flow, handing every value to a CashChangeEmitter built
 * around the checkout fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow

class CashChangeFlowCollector(
    private val flow: Flow<Any>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() = flow.collect(CashChangeEmitter(checkoutFragment))
}
