/*
 * Flow collector that shows or hides the checkout service fee in the UI and stores each emitted
 * value on the checkout view model.
 */
package ru.sylalio.lanmenix.checkout

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ui.formatRublesPlain

internal class ServiceFeeCollector(
    private val fragment: CheckoutOrderFragment,
) : FlowCollector<Double?> {
    override suspend fun emit(value: Double?) {
        updateServiceFee(value)
    }

    private suspend fun updateServiceFee(value: Double?) {
        // A null fee hides the label, price and info icon, clears the price text and stores null.
        // A fee of 49.0 shows all three with the formatted price.
        val isVisible = value != null
        val binding = getBindingOf(fragment)
        binding.textViewCheckoutServiceFee.isVisible = isVisible
        binding.textViewCheckoutServiceFeePrice.isVisible = isVisible
        binding.textViewCheckoutServiceFeePrice.text = value?.formatRublesPlain()
        binding.imageViewCheckoutServiceFeeInfo.isVisible = isVisible
        getCheckoutViewModelOf(fragment).serviceFee = value
    }
}
