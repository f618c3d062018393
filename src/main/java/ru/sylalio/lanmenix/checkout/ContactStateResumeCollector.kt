/*
 * Keeps ContactState collection alive only while the fragment's view is resumed, delegating each
 * pass to ContactStateFlowCollector.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import up.ContactState

class ContactStateResumeCollector(
    private val fragment: Fragment,
    private val flow: Flow<ContactState>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() {
        // Suspends until the view lifecycle is destroyed, restarting collection on every return to
        // RESUMED; reading viewLifecycleOwner when no view exists throws.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ContactStateFlowCollector(flow, checkoutFragment).collect()
        }
    }
}
