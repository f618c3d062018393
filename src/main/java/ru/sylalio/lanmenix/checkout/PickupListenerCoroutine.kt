/*
 * Collects pickup events from a flow and routes each one to the host fragment: it shows a point,
 * opens the offers dialog for pickup, or navigates within the checkout module.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupState

import ru.sylalio.lanmenix.core.model.enums.DeliveryType

import l20.NavigationEvent

import r20.Module

import events.EventWrapper as Event

import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectPickupEvents(
    flow: Flow<Event<PickupState>?>,
    host: ABTestCheckoutOrderFragment,
) {
    // Collection runs only while the view lifecycle is at least RESUMED. It is cancelled on pause
    // and restarted on resume, and this call suspends until the lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collect { event ->
            val value = event?.getValue()
            // Null events, null values and any other PickupState are ignored.
            when (value) {
                is PickupState.ShowPoint -> host.showPoint(value.value)

                is PickupState.OpenOffers -> {
                    host.router.showDialog(
                        DialogArgs.createWithoutInputData(
                            DeliveryType.PICKUP.toString(),
                            "CheckoutOrderFragment:offers_dialog",
                        )
                    )
                }

                is PickupState.Navigate -> {
                    val cicerone = host.router
                    host.navigator.navigate(
                        cicerone,
                        NavigationEvent(
                            module = Module.CHECKOUT,
                            screen = "checkout_module_navigator",
                            primary = value.value,
                        ),
                    )
                }

                else -> Unit
            }
        }
    }
}
