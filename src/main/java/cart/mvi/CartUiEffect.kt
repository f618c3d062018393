package cart.mvi

/**
 * One-off events for the cart screen; ShowMessage may carry no subtitle.
 */
sealed interface CartUiEffect {
    data class ShowError(val throwable: Throwable) : CartUiEffect
    data class ShowMessage(val title: FormattedMessage, val subtitle: FormattedMessage?) : CartUiEffect
    data class OnPromocodeApply(val promocode: String) : CartUiEffect
    data object ShowNotificationAvailablePopup : CartUiEffect
    data class PushNeed(val ean: String) : CartUiEffect

    data object ShowAuthorization : CartUiEffect
    data object ShowUserPhone : CartUiEffect
    /** The signed-in user with a phone goes on from the cart to the checkout. */
    data object OpenCheckout : CartUiEffect
    /** The empty cart's shopping and favourites buttons open that tab of the main screen. */
    data class OpenTab(val tab: bottombar.BottomBarTab) : CartUiEffect
}
