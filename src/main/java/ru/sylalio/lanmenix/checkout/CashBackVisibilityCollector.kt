package ru.sylalio.lanmenix.checkout

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import payment.PaymentState

/**
 * Reacts to [PaymentState] updates by toggling the cash "need money back"
 * input: visible when the payment info requires money back, gone otherwise.
 *
 * @param fragment used to read the checkout-order binding.
 */
internal class CashBackVisibilityCollector(
    private val fragment: CheckoutOrderFragment,
) : FlowCollector<PaymentState> {
    /**
     * Runs on every emission, so visibility always matches the latest state.
     */
    override suspend fun emit(value: PaymentState) {
        val moneyBackInput: View = CheckoutOrderFragment.getBindingOf(fragment).lanmenixModeTextInputLayoutCheckoutOrderCashNeedMoneyBack
        // A null payment info counts as no money back, which hides the input.
        val needsMoneyBack = value.paymentInfo()?.needsMoneyBack() == true
        moneyBackInput.visibility = if (needsMoneyBack) View.VISIBLE else View.GONE
    }
}
