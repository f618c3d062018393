package address

/** What the cart's delivery-address block shows: loading, the chosen address, no address yet, or nothing (pickup). */
sealed interface DeliveryScreenState {
    data object Loading : DeliveryScreenState

    data class Content(val address: AddressUiModel) : DeliveryScreenState

    data object Empty : DeliveryScreenState

    data object Hidden : DeliveryScreenState
}
