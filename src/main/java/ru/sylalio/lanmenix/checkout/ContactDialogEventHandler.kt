/*
 * When a contact-dialog event holds the Open state, records a contacts_dialog screen event through
 * ABTestCheckoutOrderFragment.notifyEanEvent and then marks the event handled.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.checkout.view.contact.ContactDialogState
import events.EventWrapper as Event

class ContactDialogEventHandler(
    private val checkoutFragment: ABTestCheckoutOrderFragment
) : FlowCollector<Event<ContactDialogState>> {

    /**
     * Every flow value takes the same path as a direct handleContactsDialogEvent call.
     */
    override suspend fun emit(value: Event<ContactDialogState>) = handleContactsDialogEvent(value)

    suspend fun handleContactsDialogEvent(event: Event<ContactDialogState>) {
        // Only the dialog-open state is consumed; other events stay pending
        when (event.peekContent()) {
            is ContactDialogState.Open -> {
                ABTestCheckoutOrderFragment.notifyEanEvent(checkoutFragment)
                    .track(ScreenEvents.app.create("CheckoutOrderFragment:contacts_dialog"))
                // Marked after tracking, so a track call that throws leaves the event unhandled.
                event.markHandled()
            }
        }
    }
}
