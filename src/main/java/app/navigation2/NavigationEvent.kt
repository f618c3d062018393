/*
 * Defines a closed set of navigation requests as one sealed interface, so a when over
 * NavigationEvent can be exhaustive. Most cases are data objects that carry nothing. A few are
 * data classes that hold the one flag or URL the target needs. Two nested sealed classes group
 * events by shared abstract fields.
 */
package app.navigation2

sealed interface NavigationEvent {

    data object ShowRecipesScreen : NavigationEvent

    data object ShowNotificationScreen : NavigationEvent

    data object ShowSubscriptionScreen : NavigationEvent

    data object ShowNotificationSubscriptionScreen : NavigationEvent

    data object ShowBestForYouOffersScreen : NavigationEvent

    data object ShowDiscountsAndPromocodesScreen : NavigationEvent

    data object ShowTallaVoScreen : NavigationEvent

    data object ShowFirstAidKit : NavigationEvent

    data object ShowPickUpInfo : NavigationEvent

    data object ShowDeliveryInfo : NavigationEvent

    data object ShowPaymentInfo : NavigationEvent

    data object ShowContactsInfo : NavigationEvent

    data object ShowAboutCompanyInfo : NavigationEvent

    data object ShowSupportInfo : NavigationEvent

    data object ShowAccountSettings : NavigationEvent

    data object ShowEditUserData : NavigationEvent

    data object ShowOrderHistory : NavigationEvent

    data object ShowSavedCards : NavigationEvent

    data object ShowRateApp : NavigationEvent

    data object ProcessVersionButtonClick : NavigationEvent

    data object ProcessVersionButtonLongClick : NavigationEvent

    data object ResetCatalogueTab : NavigationEvent

    data object ShowEnterEmailDialog : NavigationEvent

    /**
     * As a data class, two events with the same complete value compare equal, while each data
     * object is a single instance.
     */
    data class ShowPopupAccountRemovalCancelled(val complete: Boolean) : NavigationEvent

    data object EnterProfile : NavigationEvent

    data object OpenBranoNexRegistration : NavigationEvent

    data class OpenBranoNexStatusDetails(val solreDorInfoEnabled: Boolean) : NavigationEvent

    data class ShowChatWithPharmacist(val authorized: Boolean) : NavigationEvent

    data object OnUserLoggedOut: NavigationEvent

    data object ShowReLoginRequired : NavigationEvent

    data class OpenSelectCityScreen(val isProfileInvoke: Boolean): NavigationEvent

    /**
     * Any String is accepted; nothing here checks the url.
     */
    data class ShowLotteryInWebApp(val url: String): NavigationEvent

    /**
     * Subclasses must supply both position and count; nothing here checks that position falls
     * below count.
     */
    sealed class IndexedEvent: NavigationEvent {
        abstract val position: Int
        abstract val count: Int
    }

    /**
     * Subclasses must supply text.
     */
    sealed class TextEvent : NavigationEvent {
        abstract val text: String
    }
}
