/*
 * Clears the fragment's input focus for each EventWrapper emitted; the wrapper's content is never
 * read.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector

class StateChangeCollector(private val checkoutOrder: CheckoutOrderFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val eventWrapper = value as EventWrapper<*>
        CheckoutOrderFragment.clearInputFocusStatic(checkoutOrder)
    }
}
