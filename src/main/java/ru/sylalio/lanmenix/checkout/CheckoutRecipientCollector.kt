/*
 * Collects a flow while the fragment's view is resumed, handing each value to a recipient emitter
 * for the order fragment.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class CheckoutRecipientCollector<T>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val orderFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() {
        // Collection is cancelled when the view leaves RESUMED and restarted on resume; this call
        // suspends until the view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect(CheckoutRecipientEmitter(orderFragment))
        }
    }
}
