/*
 * Collects a flow while the fragment's view is resumed, turning every emission into a resumed
 * event for the order fragment.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class CheckoutResumedCollector<T>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val orderFragment: ABTestCheckoutOrderFragment
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // A fresh emitter is created on each restart; it holds only the fragment, so nothing
            // carries over between restarts.
            flow.collect(CheckoutResumedEmitter(orderFragment))
        }
    }
}
