package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import payment.PaymentState

/**
 * Collects [flow] each time the fragment's view lifecycle reaches RESUMED.
 *
 * @param fragment the launching fragment — its `viewLifecycleOwner` gates
 *   the subscription.
 * @param flow the payment-state flow to subscribe to while RESUMED.
 */
internal suspend fun cashBackLifecycleCollectorJob(
    fragment: CheckoutOrderFragment,
    flow: Flow<PaymentState>,
) {
    // Collection restarts on each resume and is cancelled below RESUMED, so view updates never
    // happen while paused or after the view is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        cashBackFlowCollectorJob(flow, fragment)
    }
}
