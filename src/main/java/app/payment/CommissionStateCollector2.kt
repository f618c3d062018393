/*
 * Flow collector that shows the fragment's commission text whenever a non-zero amount arrives,
 * formatting it into a localized message.
 */
package app.payment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import npi.spay.Ln
import spay.sdk.R

internal class CommissionStateCollector2(
    val fragment: BnplPartsOrderFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A zero value leaves the view as it was, so it stays hidden or keeps an earlier message.
        if (value != 0) with(fragment) {
            // Throws the shared null error if the fragment has no binding when a value arrives.
            with((binding ?: throw Ln.nullError).commissionTextView) {
                visibility = View.VISIBLE
                // Integer division drops the remainder: a value of 12550 is shown as 125.
                text = StringResolver.resolve(
                    LocalizedString(
                        R.string.spay_bnpl_commission_message,
                        listOf(value / 100)
                    ),
                    context = requireContext()
                )
            }
        }
    }
}
