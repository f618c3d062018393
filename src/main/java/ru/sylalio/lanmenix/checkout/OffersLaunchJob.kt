/*
 * Keeps an OffersCollectJob running only while the fragment's view lifecycle is RESUMED,
 * restarting collection on every resume; the view must exist when invoke is called.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import checkout.offers.ui.CheckoutOffersAction

class OffersLaunchJob(
  private val fragment: Fragment,
  private val flow: Flow<EventWrapper<CheckoutOffersAction>>
) {
  suspend operator fun invoke() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      val collectJob = OffersCollectJob(flow)
      collectJob.invoke()
    }
  }
}
