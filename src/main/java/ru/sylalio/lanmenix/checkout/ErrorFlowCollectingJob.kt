/*
 * Collects the flow into an ErrorMessageCollector for the fragment, suspending until the flow
 * completes or is cancelled.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.Flow

internal class ErrorFlowCollectingJob(
    private val flow: Flow<EventWrapper<*>?>,
    private val fragment: CheckoutOrderFragment,
) {
    suspend fun execute() {
        flow.collect(ErrorMessageCollector(fragment))
    }
}
