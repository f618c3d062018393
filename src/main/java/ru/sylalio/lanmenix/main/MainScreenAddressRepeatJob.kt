/*
 * Ties address event handling to a lifecycle. start builds one MainScreenAddressCollectorJob and
 * runs its collect only while owner is at least in state.
 */
package ru.sylalio.lanmenix.main

import address.model.AddressAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.pickuppoints.cache.FastDeliveryRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import events.EventWrapper
import checkout.CheckoutScreens
import navigation.DeliveryScreenAction
import zenvaza.Router
import navigation.compose.Screen

class MainScreenAddressRepeatJob(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<AddressAction>?>,
    private val router: Router<Screen>,
    private val checkoutScreens: CheckoutScreens,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val deliveryScreenAction: DeliveryScreenAction,
    private val json: Json
) {

    suspend fun start() {
        // The job is created once per start call and reused each time the lifecycle re-enters
        // state.
        val job = MainScreenAddressCollectorJob(
            flow = flow,
            router = router,
            checkoutScreens = checkoutScreens,
            fastDeliveryRepo = fastDeliveryRepo,
            deliveryScreenAction = deliveryScreenAction,
            json = json
        )

        // repeatOnLifecycle runs collect when owner reaches state. It cancels collect when owner
        // drops below state and starts it again on re-entry. start suspends until the lifecycle is
        // destroyed, so the calling coroutine must be able to wait that long.
        owner.repeatOnLifecycle(state) {
            job.collect()
        }
    }
}
