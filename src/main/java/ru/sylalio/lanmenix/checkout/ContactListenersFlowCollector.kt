/*
 * Collects the contact-dialog event flow in the caller's coroutine, passing each event to a
 * ContactDialogEventHandler bound to the checkout fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.contact.ContactDialogState
import events.EventWrapper as Event

class ContactListenersFlowCollector(
    private val flow: Flow<Event<ContactDialogState>>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() = flow.collect(ContactDialogEventHandler(checkoutFragment))
}
