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
     * An event whose mode is not DetailedMode is left unhandled, so later consumers can still act
     * on it.
     */
    override suspend fun emit(value: EventWrapper<ContactMode>) {
        val mode = value.content()
        if (mode is ContactMode.DetailedMode) {
            // The dialog opens through the root router under a fixed result key, and the event is
            // marked handled only afterwards.
            getRootRouter().navigateTo(CheckoutScreens.contactsDialog("CheckoutOrderFragment:contacts_dialog"))
            value.markHandled()
        }
    }
}
