package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import navigation.getRootRouter
import ru.sylalio.lanmenix.checkout.view.contact.ContactMode

/**
 * Reacts to contact-state events; opens the contacts dialog through the root
 * router when the mode is [ContactMode.DetailedMode], then marks the event
 * handled.
 */
internal class ContactsDialogCollector : FlowCollector<EventWrapper<ContactMode>> {
    /**
     * content() hands an event out once, whatever its mode, so a handled event opens nothing;
     * readers that need the mode again peek it.
     */
    override suspend fun emit(value: EventWrapper<ContactMode>) {
        val mode = value.content()
        if (mode is ContactMode.DetailedMode) {
            // The dialog opens through the root router under a fixed result key; content() has
            // already marked the event handled.
            getRootRouter().navigateTo(CheckoutScreens.contactsDialog("CheckoutOrderFragment:contacts_dialog"))
            value.markHandled()
        }
    }
}
