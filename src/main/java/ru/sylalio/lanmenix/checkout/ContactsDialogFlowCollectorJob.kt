package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.contact.ContactMode

/**
 * Subscribe [ContactsDialogCollector] to [flow]. Suspends to the
 * upstream flow's completion.
 *
 * @param flow the contact-mode event flow to subscribe to.
 */
internal suspend fun contactsDialogFlowCollectorJob(
    flow: Flow<EventWrapper<ContactMode>>,
) {
    // A new stateless collector per subscription; this suspends until the flow completes or the
    // coroutine is cancelled.
    flow.collect(ContactsDialogCollector())
}
