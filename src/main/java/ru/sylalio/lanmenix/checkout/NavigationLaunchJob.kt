/*
 * Runs the pickup event collection only while the given owner is at least RESUMED, starting a new
 * NavigationEventCollectJob on each resume and cancelling it when the owner falls below; invoke
 * suspends until the owner is destroyed.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupEvent

class NavigationLaunchJob(
  private val owner: LifecycleOwner,
  private val flow: Flow<EventWrapper<PickupEvent>?>,
  private val fragment: CheckoutOrderFragment
) {
  suspend operator fun invoke() {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      val collectJob = NavigationEventCollectJob(flow, fragment)
      collectJob.invoke()
    }
  }
}
