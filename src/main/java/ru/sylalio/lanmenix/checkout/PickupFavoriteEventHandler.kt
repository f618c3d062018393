/*
 * Handles a one-time favorite pickup result by either reselecting the current pickup point or
 * choosing the favorite point in the order view model.
 */
package ru.sylalio.lanmenix.checkout

import ru.sylalio.lanmenix.checkout.view.delivery.pickup.pickupState
import pickup.PickupState

import oneshot.OneTimeEvent

import favorites.FavoritePickupResult

internal class PickupFavoriteEventHandler(
    private val fragment: ABTestCheckoutOrderFragment
) {
    suspend fun handle(value: OneTimeEvent<FavoritePickupResult>) {
        // When content() gives null, the handler does nothing.
        val event = value.content() ?: return

        if (event.keepCurrentPoint()) {
            // The cast fails if the value is not a PickupState.
            val pickupState = fragment.pickupViewModel.pickupState().value as PickupState
            val selectedPoint = pickupState.selectedPoint()

            // -1 stands for "no pickup point"
            fragment.selectPickupPoint(selectedPoint?.id ?: -1)
        } else {
            // A pointId of -1 selects nothing.
            if (event.pointId() != -1) {
                fragment.orderViewModel.selectFavoritePoint(event.pointId())
            }
        }
    }
}
