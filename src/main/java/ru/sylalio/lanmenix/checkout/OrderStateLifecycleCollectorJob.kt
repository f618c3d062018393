package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.checkout.state.LoadingState

/**
 * Collects [flow] each time the fragment's view lifecycle reaches RESUMED.
 *
 * @param fragment the launching fragment — its `viewLifecycleOwner` gates
 *   the subscription; also passed down to the collector.
 * @param flow the loading-state flow to subscribe to while RESUMED.
 */
internal suspend fun orderStateLifecycleCollectorJob(
    fragment: CheckoutOrderFragment,
    flow: Flow<LoadingState>,
) {
    // Restarts collection on every resume and cancels it below RESUMED, so loading-state updates
    // reach only a resumed, live view.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        orderStateFlowCollectorJob(flow, fragment)
    }
}
