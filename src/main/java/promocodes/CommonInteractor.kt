package promocodes

/**
 * State of the personal promo codes container (PromoCodesViewModel): loading, the connection,
 * which page has codes, and the notifications banner and chat support entries.
 */
data class CommonInteractor(
    val isLoading: Boolean = true,
    val hasConnection: Boolean = true,
    val showActive: Boolean = false,
    val showNoInactive: Boolean = false,
    val showNotificationBanner: Boolean = false,
    val isPromoSupportButtonVisible: Boolean = false,
    val showChatSupport: Boolean = false,
)
