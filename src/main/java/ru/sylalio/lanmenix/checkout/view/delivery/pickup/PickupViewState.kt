package ru.sylalio.lanmenix.checkout.view.delivery.pickup

/** The pickup widget's state as the A/B delivery group reports it. */
sealed class PickupViewState(val isAvailable: Boolean, val isEnabled: Boolean) {
    object ErrorState : PickupViewState(false, false)
    object ReadyState : PickupViewState(true, true)
    object SelectedState : PickupViewState(true, true)
    object UnavailableState : PickupViewState(false, true)
    object LoadingState : PickupViewState(false, false)
}

/** The pickup points line: none, or their text. */
sealed class PickupPointsText {
    object Empty : PickupPointsText()
    data class Text(val value: String) : PickupPointsText()
}

/** What the A/B pickup widget shows. */
data class PickupDataState(
    val isInnerVisible: Boolean,
    val isPriceVisible: Boolean,
    val errorText: String,
    val isUnavailable: Boolean,
    val pointsText: PickupPointsText?,
)
