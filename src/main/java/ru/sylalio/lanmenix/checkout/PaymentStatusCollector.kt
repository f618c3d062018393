/*
 * Mirrors payment progress into the checkout view model: Started turns loading on and emits a
 * PaymentStarted command, Finished turns loading off, and Idle changes nothing.
 */
package ru.sylalio.lanmenix.checkout

import commands.CheckoutCommand
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import paymentstatus.PaymentState

internal class PaymentStatusCollector(
    private val model: CheckoutOrderViewModel
) : FlowCollector<PaymentState> {

    override suspend fun emit(value: PaymentState) = handleState(value)

    private suspend fun handleState(state: PaymentState) {
        when (state) {
            is PaymentState.Started -> {
                model.setLoading(true)
                // The command is wrapped in EventWrapper and goes to the view model's events after
                // loading has been set.
                model.events.tryEmit(EventWrapper(CheckoutCommand.PaymentStarted))
            }

            // Finished clears loading, which Started set to true.
            PaymentState.Finished -> model.setLoading(false)
            PaymentState.Idle -> Unit
        }
    }
}
