/*
 * Reacts to each payment tab by swapping the order button panel and the Google Pay button, then
 * setting the scroll root's bottom margin so content clears the bottom panels while the pay
 * section is shown.
 */
package ru.sylalio.lanmenix.checkout

import android.view.ViewGroup
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2

class CheckoutStateCollector(
  private val fragment: CheckoutOrderFragment
) : FlowCollector<PaymentTypeEnum2> {
  override suspend fun emit(value: PaymentTypeEnum2) {
    val layout = fragment.binding.constraintLayoutCheckoutMakeOrderButton
    // Exactly one of these two is visible: the Google Pay button for Installment, and the order
    // button panel for any other tab.
    layout.isVisible = value != PaymentTypeEnum2.Installment
    fragment.binding.buttonCheckoutGooglePay.isVisible = value == PaymentTypeEnum2.Installment
    val isPaySectionShown = fragment.checkoutViewModel.isPaySectionShown()
    val root = fragment.binding.nestedScrollViewCheckoutRoot
    val marginLayoutParams =
      root.layoutParams as ViewGroup.MarginLayoutParams

    if (isPaySectionShown) {
      val nav = fragment.binding.navigationPanel
      val offers = fragment.binding.offersPanel
      // Heights are read at emit time; for example, panel 120 + navigation 56 + offers 0 gives a
      // bottom margin of 176 px.
      marginLayoutParams.setMargins(0, 0, 0, layout.height + nav.height + offers.height)
    } else {
      marginLayoutParams.setMargins(0, 0, 0, 0)
    }

    // Reassigning layoutParams makes the view request a new layout with the changed margin.
    root.layoutParams = marginLayoutParams
  }
}
