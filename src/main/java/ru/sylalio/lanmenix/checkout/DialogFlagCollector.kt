/*
 * Reacts to one-shot dialog-flag events by handing an in-progress payment to the fragment's
 * bankRouter.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import payment.order.PaymentState

internal class DialogFlagCollector(private val fragment: CheckoutOrderFragment) :
    FlowCollector<EventWrapper<*>?> {
    override suspend fun emit(value: EventWrapper<*>?) = handleDialogFlag(value)

    private suspend fun handleDialogFlag(uiState: EventWrapper<*>?) {
        uiState?.getContentIfNotHandled()
            ?.let { it as Boolean }
            ?.let { dialogFlag ->
                val state = fragment.checkoutViewModel.paymentState.value
                // The state is read when the event arrives. A false flag or a non-InProgress state
                // is ignored, and content that is not a Boolean makes the cast throw.
                if (dialogFlag && state is PaymentState.InProgress) {
                    fragment.context?.let { context ->
                        fragment.bankRouter.process(context, state)
                    }
                }
            }
    }
}
