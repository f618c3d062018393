/*
 * The selection state: either nothing chosen, or a pickup point chosen by its integer id.
 */
package app.pickup3

internal sealed class PickupState {
    object Idle : PickupState()
    data class PickupSelected(val id: Int) : PickupState()
}
