/*
 * Runs CashChangeFlowCollector only while the fragment's view is resumed.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class CashChangeResumeCollector(
    private val fragment: Fragment,
    private val flow: Flow<Any>,
    private val checkoutFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() {
        // Collection is cancelled whenever the view drops below RESUMED and is restarted on each
        // resume, so this call returns only once the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CashChangeFlowCollector(flow, checkoutFragment).collect()
        }
    }
}
