/*
 * Passes each InProgress payment state to the fragment's bankRouter along with the fragment's
 * context. Other states are ignored, and so is every state while the fragment has no context.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import payment.order.PaymentState

internal class SuccessEventCollector(private val fragment: CheckoutOrderFragment) :
    FlowCollector<PaymentState> {
    override suspend fun emit(value: PaymentState) {
        if (value is PaymentState.InProgress) {
            fragment.context?.let { context ->
                fragment.bankRouter.process(context, value)
            }
        }
    }
}
