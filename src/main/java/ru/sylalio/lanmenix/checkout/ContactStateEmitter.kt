/*
 * Forwards every ContactState the flow emits to ABTestCheckoutOrderFragment.handleContactState,
 * together with the fragment it was constructed with.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import up.ContactState

class ContactStateEmitter(
    private val checkoutFragment: ABTestCheckoutOrderFragment
) : FlowCollector<ContactState> {
    override suspend fun emit(value: ContactState) = ABTestCheckoutOrderFragment.handleContactState(checkoutFragment, value)
}
