/*
 * Runs the payment tab collection only while the fragment's view is resumed, starting a new
 * CheckoutStateCollectJob each time RESUMED is reached and cancelling it when the view drops below
 * that state.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2

class CheckoutStateLaunchJob(
  private val fragment: Fragment,
  private val flow: Flow<PaymentTypeEnum2>,
  private val checkoutFragment: CheckoutOrderFragment
) {
  /**
   * Must be called while the fragment has a view, because viewLifecycleOwner throws otherwise.
   */
  suspend operator fun invoke() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      val collectJob = CheckoutStateCollectJob(flow, checkoutFragment)
      collectJob.invoke()
    }
  }
}
