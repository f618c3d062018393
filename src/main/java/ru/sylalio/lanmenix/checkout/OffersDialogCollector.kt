/*
 * Opens the order-mode checkout screen through the root router when a DefaultAction event arrives.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import navigation.getRootRouter
import offers.ActivityStatus
import checkout.offers.ui.CheckoutOffersAction

class OffersDialogCollector : FlowCollector<EventWrapper<CheckoutOffersAction>> {
  override suspend fun emit(value: EventWrapper<CheckoutOffersAction>) {
    // The action is inspected through peekContent before getContentIfNotHandled is called; a null
    // peek does nothing.
    value.peekContent()?.let { action ->
      when (action) {
        CheckoutOffersAction.DefaultAction -> {
          // The event is consumed here, so one that was already handled opens nothing
          if (value.getContentIfNotHandled() == null) return
          // The mode is passed as the string form of the ORDER status, together with a fixed tag.
          getRootRouter().navigateTo(
            CheckoutFragmentFactory.createModeScreen(
              mode = ActivityStatus.ORDER.toString(),
              tag = "CheckoutOrderFragment:offers_dialog"
            )
          )
        }
      }
    }
  }
}
