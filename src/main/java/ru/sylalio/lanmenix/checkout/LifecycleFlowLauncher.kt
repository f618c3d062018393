/*
 * Collects the user flow through FlowCollectionJob while the fragment's view lifecycle is at least
 * RESUMED.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowLauncher(
    private val checkoutOrder: Fragment,
    private val userFlow: Flow<Any?>,
    private val cartFragment: CheckoutOrderFragment
) {
    suspend fun launch() {
        // The fragment must already have a view here, or getting its view lifecycle owner fails.
        val lifecycleOwner: LifecycleOwner = checkoutOrder.getViewLifecycleOwner()
        val state = Lifecycle.State.RESUMED
        // Collection is cancelled when the view drops below RESUMED and starts again from a fresh
        // collect when it returns.
        lifecycleOwner.repeatOnLifecycle(state) {
            FlowCollectionJob(userFlow, cartFragment)()
        }
    }
}
