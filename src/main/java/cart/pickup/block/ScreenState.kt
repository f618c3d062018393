/*
 * The states the pickup block renders; only PickupPointData carries the pharmacy to display.
 */
package cart.pickup.block

import app.pharmacy.model.PharmacyRepo

sealed interface ScreenState {
    data object Hidden : ScreenState
    data object Initial : ScreenState
    data object NoPickup : ScreenState
    data class PickupPointData(val pharmacy: PharmacyRepo) : ScreenState
}
