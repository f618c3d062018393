/*
 * Runs SetFlowsCollector on the given flow, tied to the fragment's view lifecycle.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class RepeatOnResumedCollector(
    private val fragment: Fragment,
    private val flow: Flow<*>,
    private val owner: ABTestCheckoutOrderFragment
) {
    suspend fun run() {
        // Collection restarts on every resume and is cancelled when the view leaves RESUMED. run
        // returns only once the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SetFlowsCollector(
                flow, owner
            ).run()
        }
    }
}
