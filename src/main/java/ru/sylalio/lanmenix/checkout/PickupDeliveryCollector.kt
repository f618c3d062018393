/*
 * Collects the Sber action event flow into a BonusStateCollector bound to the checkout fragment.
 * run suspends until the flow completes or is cancelled.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper as Event
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusState

class PickupDeliveryCollector(
    private val flow: Flow<Event<SberBonusState.SberAction>?>,
    private val owner: ABTestCheckoutOrderFragment
) {
    suspend fun run() {
        flow.collect(BonusStateCollector(owner))
    }
}
