package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] each time the fragment's view lifecycle reaches RESUMED.
 *
 * @param fragment the launching fragment — its `viewLifecycleOwner` gates
 *   the subscription.
 * @param flow the flow to subscribe to while RESUMED.
 */
internal suspend fun resumedCollectorJob(
    fragment: CheckoutOrderFragment,
    flow: Flow<RecipientState>,
) {
    // repeatOnLifecycle starts a fresh collection on every resume and cancels it when the view
    // drops below RESUMED, so nothing reaches the view while paused.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        recipientStateCollectionJob(flow, fragment)
    }
}
