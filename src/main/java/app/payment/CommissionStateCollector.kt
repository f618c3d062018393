/*
 * Shows the commission message on the order screen when a nonzero commission arrives.
 */
package app.payment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.R

/**
 * Коллектор, обрабатывающий состояние комиссии.
 */
internal class CommissionStateCollector(
    val fragment: BnplOrderFragment,
) : FlowCollector<Int> {

    /**
     * The value goes through integer division by 100 before formatting, so 1550 shows as 15 and 99
     * as 0; a zero value leaves the text view as it already was, neither shown nor hidden.
     */
    override suspend fun emit(value: Int) = with(fragment) {
        val commission = value
        if (commission != 0) {
            with(binding) {
                commissionText.visibility = View.VISIBLE
                commissionText.text = StringResource(
                    R.string.spay_bnpl_commission_message,
                    listOf(commission / 100)
                ).resolve(requireContext())
            }
        }
    }
}
