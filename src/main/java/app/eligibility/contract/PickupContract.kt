package app.eligibility.contract

import delivery.model.PickupPoint
import pickupstatus.PickupPointState
import privivan.PriviVanViewData

// The other version's pickup-point sheet contract, as app.eligibility.PickupViewModel uses it.

/** The sheet's state: the cart's offers at the point, the loading flag and the point's state. */
data class PickupState(
    val offers: List<PriviVanViewData> = emptyList(),
    val loading: Boolean = false,
    val selectedOffer: PickupPointState? = null,
)

sealed class PickupAction {
    data object ToggleMap : PickupAction()
    data object LogSelected : PickupAction()
    data object Close : PickupAction()
}

sealed class PickupEvent {
    data class PharmacySelected(val pharmacy: PickupPoint) : PickupEvent()
    data object Close : PickupEvent()
}

/** The sheet's state model: a state of type [S], the actions and events above. */
typealias StateViewModel<S> = app.mvi.StateViewModel<S, PickupAction, PickupEvent>
