/*
 * The load result for pickup points: either empty, or a list of items with an optional selected
 * id.
 */
package app.pickup3

internal sealed class PickupLoadState {
    object Empty : PickupLoadState()
    data class Success(val points: List<PickupPointItemState>, val selectedId: Int?) : PickupLoadState()
}
