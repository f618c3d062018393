/*
 * Collects pickup navigation events until cancelled, passing each wrapper, null included, to a
 * NavigationEventCollector for the checkout fragment.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupEvent

class NavigationEventCollectJob(
  private val flow: Flow<EventWrapper<PickupEvent>?>,
  private val fragment: CheckoutOrderFragment
) {
  suspend operator fun invoke() {
    flow.collect(NavigationEventCollector(fragment))
  }
}
