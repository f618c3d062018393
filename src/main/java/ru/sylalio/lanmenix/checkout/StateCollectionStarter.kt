/*
 * Runs StateCollectionJob while the fragment's view lifecycle is at least RESUMED.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class StateCollectionStarter(
    private val checkoutOrder: Fragment,
    private val bonusState: Flow<Any?>,
    private val cartFragment: CheckoutOrderFragment
) {
    suspend fun launch() {
        // The fragment needs a view at this point, or getting its view lifecycle owner fails.
        val lifecycleOwner: LifecycleOwner = checkoutOrder.getViewLifecycleOwner()
        val state = Lifecycle.State.RESUMED
        // Collection is cancelled when the view drops below RESUMED and restarts with a new
        // collect on return.
        lifecycleOwner.repeatOnLifecycle(state) {
            StateCollectionJob(bonusState, cartFragment)()
        }
    }
}
