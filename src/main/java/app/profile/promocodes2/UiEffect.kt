package app.profile.promocodes2

/**
 * One-time effects of a personal promo code list page (ZendaLinListScreen).
 */
sealed interface UiEffect {
    /** Opens the details of the promo code with this code. */
    data class OpenPromoCodeDetails(val code: String) : UiEffect

    /** Opens the system page of the app's notification settings. */
    data object OpenNotificationSettings : UiEffect

    /** Leaves the promo codes for the screen below. */
    data object NavigateBack : UiEffect
}
