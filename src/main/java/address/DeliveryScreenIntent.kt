package address

/** What the cart's delivery-address block sends its model (delivery.block.CartRouterImpl). */
sealed interface DeliveryScreenIntent {
    data object AddressClicked : DeliveryScreenIntent

    data class AddressChanged(val address: String) : DeliveryScreenIntent

    data class CommentChanged(val code: String) : DeliveryScreenIntent

    data class AddressSelected(val address: AddressUiModel) : DeliveryScreenIntent
}
