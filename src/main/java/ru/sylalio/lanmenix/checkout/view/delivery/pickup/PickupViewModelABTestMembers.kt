package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/* What the A/B pickup block and delivery group read from PickupViewModel. */

/** The current state as the group reports it (a snapshot: its value is the state now). */
fun PickupViewModel.stateLiveData(): LiveData<PickupViewState> = MutableLiveData(stateData.value?.toViewState())

fun PickupViewModel.pickupState(): LiveData<PickupDataState> = stateData.map { state ->
    PickupDataState(
        isInnerVisible = state.isVisible,
        isPriceVisible = state.isLoaded && state.isEnabled,
        errorText = state.pickupPointError,
        isUnavailable = !state.isEnabled || state.isDisabled,
        pointsText = state.pickupPointInfo.address.takeIf { it.isNotBlank() }?.let { PickupPointsText.Text(it) }
            ?: PickupPointsText.Empty,
    )
}

fun PickupPointState.toViewState(): PickupViewState = when {
    pickupPointError.isNotEmpty() -> PickupViewState.ErrorState
    isSelected -> PickupViewState.SelectedState
    isInProgress -> PickupViewState.LoadingState
    isLoaded && isEnabled -> PickupViewState.ReadyState
    else -> PickupViewState.UnavailableState
}
