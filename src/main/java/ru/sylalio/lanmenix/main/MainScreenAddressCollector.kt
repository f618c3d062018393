/*
 * Turns address events from a flow into navigation. emit passes each value to handleState, which
 * unwraps the event and branches on the AddressAction type. Two branches push onto the router: the
 * checkout change-address screen, or the change-region bottom sheet. The other two ask
 * deliveryScreenAction to show a delivery-module fragment. The choose-address branch first reads
 * the saved address from fastDeliveryRepo and encodes it with json, so that text is what the
 * fragment receives.
 */
package ru.sylalio.lanmenix.main

import address.model.AddressAction
import app.checkout.events.CheckoutEvent
import app.pickuppoints.cache.FastDeliveryRepo
import app.user.model.SavedAddress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import events.EventWrapper
import checkout.CheckoutScreens
import navigation.DeliveryScreenAction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.main.bottomsheet.chengeregion.ChangeRegionBottomSheetScreen
import zenvaza.Router
import navigation.compose.Screen

class MainScreenAddressCollector(
    private val router: Router<Screen>,
    private val checkoutScreens: CheckoutScreens,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val deliveryScreenAction: DeliveryScreenAction,
    private val json: Json
) : FlowCollector<EventWrapper<AddressAction>?> {

    override suspend fun emit(value: EventWrapper<AddressAction>?) {
        handleState(value)
    }

    private fun handleState(event: EventWrapper<AddressAction>?) {
        // If the event or its content is null, handling returns early and nothing is navigated.
        when (val action = event?.content ?: return) {
            is AddressAction.ShowChangeAddress -> {
                // The checkout screen is built for CheckoutEvent.CHANGE_ADDRESS with the action's
                // regionId, then pushed.
                router.push(
                    checkoutScreens.create(
                        CheckoutEvent.CHANGE_ADDRESS,
                        action.regionId
                    )
                )
            }

            is AddressAction.ShowChooseAddress -> {
                // If no address is saved, args is an empty string. Otherwise the SavedAddress is
                // encoded to JSON text with the injected Json instance.
                val address = fastDeliveryRepo.getSavedAddress()?.let {
                    json.encodeToString<SavedAddress>(it)
                } ?: ""

                deliveryScreenAction.show(
                    args = address,
                    fragmentName = DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS
                )
            }

            is AddressAction.ShowChangeRegion -> if (router.isEmpty()) {
                // The sheet is pushed only when the router is empty. A ShowChangeRegion that
                // arrives while this router already holds a screen is dropped.
                router.push(ChangeRegionBottomSheetScreen(action.regionId))
            }

            // Unlike the choose-address branch, no args are passed here and finishNavigationAfter
            // is set to true.
            AddressAction.ShowSelectCity -> deliveryScreenAction.show(
                fragmentName = DeliveryModuleRouteFragment.SHOW_SELECT_CITY,
                finishNavigationAfter = true
            )
        }
    }
}
