package pickup

import delivery.model.PickupPoint

/** The pickup block's state: the chosen point, if any. */
interface PickupState {
    fun selectedPoint(): PickupPoint?
}
