/*
 * Collects offers actions until cancelled, handing each one to a new OffersDialogCollector.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import checkout.offers.ui.CheckoutOffersAction

class OffersCollectJob(
  private val flow: Flow<EventWrapper<CheckoutOffersAction>>
) {
  suspend operator fun invoke() {
    flow.collect(OffersDialogCollector())
  }
}
