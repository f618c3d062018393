/*
 * Collects the payment tab flow until cancelled, handing every emitted tab to a
 * CheckoutStateCollector bound to the checkout fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2

class CheckoutStateCollectJob(
  private val flow: Flow<PaymentTypeEnum2>,
  private val checkoutFragment: CheckoutOrderFragment
) {
  suspend operator fun invoke() {
    flow.collect(CheckoutStateCollector(checkoutFragment))
  }
}
