/*
 * Turns each pickup event into a navigation action on the checkout fragment: a tab switch, a
 * checkout step change through the root router, or a back press.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import navigation.getRootRouter
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupEvent
import app.checkout5.CheckoutStep
import stepnavigation.StepNavigation

class NavigationEventCollector(
  private val fragment: CheckoutOrderFragment
) : FlowCollector<EventWrapper<PickupEvent>?> {
  override suspend fun emit(value: EventWrapper<PickupEvent>?) {
    // A null wrapper yields a null event here and falls through to the no-op branch.
    val event = value?.getContentIfNotHandled()
    when (event) {
      is PickupEvent.TabSelected -> {
        fragment.openPickupTab(event.tab)
      }
      is PickupEvent.StepRequested -> {
        fragment.checkoutFlow.navigate(
          getRootRouter(),
          StepNavigation(CheckoutStep.CHECKOUT, event.step)
        )
      }
      is PickupEvent.BackRequested -> {
        // Does nothing if the fragment is detached from its activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
      }
      null -> {
        Unit
      }
    }
  }
}
