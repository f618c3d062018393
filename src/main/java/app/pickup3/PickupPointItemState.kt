/*
 * Pairs one pickup point with an optional availability and an optional error message.
 */
package app.pickup3

import app.availability.Availability
import delivery.model.PickupPoint

internal data class PickupPointItemState(
    val point: PickupPoint,
    val offersState: Availability?,
    val errorMessage: String?,
)
