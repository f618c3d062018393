package uistate

/**
 * What the home screen's address card shows (AddressPageViewModel's state): nothing yet, an
 * address that can't be checked, the chosen address with its delivery text, the same with fast
 * delivery, or, where the region has no courier delivery, the pickup summary.
 */
sealed interface AddressUiState {
    data object Idle : AddressUiState

    data object Error : AddressUiState

    /** isTextVisible shows intervalText; hasIntervals tells whether the intervals could be loaded. */
    data class ShowState(
        val address: String,
        val intervalText: String,
        val isTextVisible: Boolean,
        val hasIntervals: Boolean,
    ) : AddressUiState

    /** isFastIconVisible: an interval is shown and fast delivery is up (isFastDeliveryUp). */
    data class FastDelivery(
        val address: String,
        val intervalText: String,
        val isTextVisible: Boolean,
        val isFastIconVisible: Boolean,
        val isFastDeliveryUp: Boolean,
    ) : AddressUiState

    data class Delivery(
        val regionName: String,
        val title: String,
        val pointsText: String,
    ) : AddressUiState
}
