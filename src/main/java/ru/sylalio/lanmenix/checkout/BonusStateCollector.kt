/*
 * Handles Sber bonus action events for the checkout fragment. Choosing a pharmacy logs an
 * analytics event, shows a tagged progress view and then opens the delivery router from the
 * checkout origin. Any result comes back through the fragment's resultCallback.
 */
package ru.sylalio.lanmenix.checkout

import delivery.DeliveryFlow
import events.EventWrapper as Event
import kotlinx.coroutines.flow.FlowCollector
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusState

class BonusStateCollector(
    private val fragment: ABTestCheckoutOrderFragment
) : FlowCollector<Event<SberBonusState.SberAction>?> {

    override suspend fun emit(value: Event<SberBonusState.SberAction>?) {
        // Null events and events yielding no content are ignored. SberChoosePharmacy is the only
        // action.
        value?.getContentIfNotHandle()?.let { action ->
            when (action) {
                is SberBonusState.SberAction.SberChoosePharmacy -> {
                    fragment.analytics.logEvent("checkout_choose_pharmacy")
                    // The progress view is shown before navigation starts, and the tag string
                    // marks this particular progress.
                    fragment.binding.progressView.show("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
                    // The router receives the pharmacy carried by the action and the pickup title.
                    fragment.deliveryRouter.open(
                        fragment, DeliveryFlow.Origin.CHECKOUT,
                        action.pharmacy, StringRes.pickupDeliveryTitle, fragment.resultCallback
                    )
                }
            }
        }
    }
}
