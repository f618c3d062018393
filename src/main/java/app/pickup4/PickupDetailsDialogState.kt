/*
 * Immutable state for the pickup details dialog. The defaults give an idle pickup, no offers and a
 * hidden list.
 */
package app.pickup4

import app.pickup.PickupPointState

data class PickupDetailsDialogState(
    val mainPickupInfo: PickupPointState = PickupPointState.Idle,
    val offersListVisible: Boolean = false,
    val offersList: List<DeliveryOfferData> = emptyList(),
)
