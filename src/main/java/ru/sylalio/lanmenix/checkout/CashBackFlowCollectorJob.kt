package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import payment.PaymentState

/**
 * Subscribe [CashBackVisibilityCollector] to [flow]. Suspends to the
 * upstream flow's completion.
 *
 * @param flow the payment-state flow to subscribe to.
 * @param fragment used to find the money-back input view.
 */
internal suspend fun cashBackFlowCollectorJob(
    flow: Flow<PaymentState>,
    fragment: CheckoutOrderFragment,
) {
    // Each emission goes to a new collector bound to this fragment; the call returns only when the
    // flow completes or the coroutine is cancelled.
    flow.collect(CashBackVisibilityCollector(fragment))
}
