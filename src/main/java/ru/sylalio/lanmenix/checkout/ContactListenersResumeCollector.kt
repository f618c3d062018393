/*
 * Collects contact-dialog events only while the fragment's view lifecycle is resumed, building a
 * fresh ContactListenersFlowCollector for each resumed period.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.contact.ContactDialogState
import events.EventWrapper as Event

class ContactListenersResumeCollector(
    private val fragment: Fragment,
    private val flow: Flow<Event<ContactDialogState>>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() {
        // Leaving RESUMED cancels the collection, so events emitted in the meantime are seen only
        // if the flow itself retains them.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ContactListenersFlowCollector(flow, checkoutFragment).collect()
        }
    }
}
