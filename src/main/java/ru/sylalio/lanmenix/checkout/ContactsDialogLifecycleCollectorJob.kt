package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.contact.ContactMode

/**
 * Collects [flow] each time the fragment's view lifecycle reaches RESUMED.
 *
 * @param fragment the launching fragment — its `viewLifecycleOwner` gates
 *   the subscription.
 * @param flow the contact-mode event flow to subscribe to while RESUMED.
 */
internal suspend fun contactsDialogLifecycleCollectorJob(
    fragment: Fragment,
    flow: Flow<EventWrapper<ContactMode>>,
) {
    // Collecting only while RESUMED keeps navigation from starting when the screen is paused; each
    // resume starts a new subscription to the same flow.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        contactsDialogFlowCollectorJob(flow)
    }
}
