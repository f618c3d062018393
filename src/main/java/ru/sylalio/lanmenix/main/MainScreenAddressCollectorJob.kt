/*
 * Connects an address event flow to a new MainScreenAddressCollector, built from the dependencies
 * this class holds.
 */
package ru.sylalio.lanmenix.main

import address.model.AddressAction
import app.pickuppoints.cache.FastDeliveryRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import events.EventWrapper
import checkout.CheckoutScreens
import navigation.DeliveryScreenAction
import zenvaza.Router
import navigation.compose.Screen

class MainScreenAddressCollectorJob(
    private val flow: Flow<EventWrapper<AddressAction>?>,
    private val router: Router<Screen>,
    private val checkoutScreens: CheckoutScreens,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val deliveryScreenAction: DeliveryScreenAction,
    private val json: Json
) {

    suspend fun collect() {
        // Each collect call builds a new collector. The call suspends until the flow completes or
        // the calling coroutine is cancelled.
        flow.collect( MainScreenAddressCollector(
            router = router,
            checkoutScreens = checkoutScreens,
            fastDeliveryRepo = fastDeliveryRepo,
            deliveryScreenAction = deliveryScreenAction,
            json =  json
        ))
    }
}
