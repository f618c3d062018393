/*
 * Collects payment states into a SuccessEventCollector, suspending until the flow completes or the
 * caller is cancelled.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import payment.order.PaymentState

internal class SuccessEventFlowCollectingJob(
    private val flow: Flow<PaymentState>,
    private val fragment: CheckoutOrderFragment,
) {
    suspend fun execute() = flow.collect(SuccessEventCollector(fragment))
}
