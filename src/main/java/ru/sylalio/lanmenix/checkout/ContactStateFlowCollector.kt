/*
 * Suspends while collecting the ContactState flow, routing each value through a
 * ContactStateEmitter bound to the checkout fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import up.ContactState

class ContactStateFlowCollector(
    private val flow: Flow<ContactState>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() = flow.collect(ContactStateEmitter(checkoutFragment))
}
