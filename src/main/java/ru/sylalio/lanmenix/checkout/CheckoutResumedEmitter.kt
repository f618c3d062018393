/*
 * Ignores each emitted value's content and calls onCheckoutResumedEvent for the fragment once per
 * emission.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutResumedEmitter<T>(
    private val fragment: ABTestCheckoutOrderFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        ABTestCheckoutOrderFragment.onCheckoutResumedEvent(fragment)
    }
}
