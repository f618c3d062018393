package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import app.checkout.state.LoadingState

/**
 * Subscribe [OrderStateCollector] to [flow]. Suspends to the
 * upstream flow's completion.
 *
 * @param flow the loading-state flow to subscribe to.
 * @param fragment passed down to the collector.
 */
internal suspend fun orderStateFlowCollectorJob(
    flow: Flow<LoadingState>,
    fragment: CheckoutOrderFragment,
) {
    // Suspends until the flow completes or the surrounding coroutine is cancelled.
    flow.collect(OrderStateCollector(fragment))
}
