/*
 * Collects the Sber action flow through PickupDeliveryCollector only while the fragment's view
 * lifecycle is RESUMED.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper as Event
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusState

class SetFlowsLifecycleCollector(
    private val fragment: Fragment,
    private val flow: Flow<Event<SberBonusState.SberAction>?>,
    private val owner: ABTestCheckoutOrderFragment
) {
    suspend fun run() {
        // Each resume starts a fresh collection and pausing cancels it. run returns when the view
        // lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PickupDeliveryCollector(flow, owner).run()
        }
    }
}
