/*
 * Declares every input the profile view model handles as one sealed type, so a when over it can be
 * exhaustive. Clicks and lifecycle steps are parameterless data objects; the few inputs that carry
 * a value are data classes.
 */
package app.navigation2

/**
 * What the profile screen sends to its view model (clicks, lifecycle, refresh), and the order
 * state a preorder screen reports to open the order history (Anonymous, Authorized, Empty).
 */
sealed interface ProfileEvent {
    data object OnRemovingAccountClick : ProfileEvent
    data object OnRateAppClick : ProfileEvent
    data object OnAddressClick : ProfileEvent
    data object OnEnterProfileClick : ProfileEvent
    data object OnShowDeliveryInfoClick : ProfileEvent
    data object OnShowPickupInfoClick : ProfileEvent
    data object OnShowPaymentInfoClick : ProfileEvent
    data object OnShowContactsInfoClick : ProfileEvent
    data object OnSupportInfoClick : ProfileEvent
    data object OnShowAboutCompanyInfoClick : ProfileEvent
    data object OnOrderHistoryClick : ProfileEvent
    data object OnAccountSettingsClick : ProfileEvent
    data object OnEditUserDataClick : ProfileEvent
    data object ReLoginOnDemand : ProfileEvent
    data object LoadMessagesCount : ProfileEvent
    data object OnBranoNexInfoClick : ProfileEvent
    data object OnShowFirstAidKitClick : ProfileEvent
    /**
     * OnStart, OnResume and OnPause mirror lifecycle steps. As data objects, each has a single
     * instance, so a handler matches them by identity or equality alike.
     */
    data object OnStart : ProfileEvent
    data object OnResume : ProfileEvent
    data object OnPause : ProfileEvent
    data object OnExitClick : ProfileEvent

    /** A pull to refresh made at [time] (ms). */
    data class RefreshData(val time: Long) : ProfileEvent
    data object OnNotificationsClick : ProfileEvent
    data object OnSavedCardsClick : ProfileEvent
    data object OnShowSubscriptionClick : ProfileEvent
    data object OnShowTallaVoClick : ProfileEvent
    data object OnShowRecipesClick : ProfileEvent
    data object OnLotteryClick : ProfileEvent
    data object OnDiscountsAndPromocodesClick : ProfileEvent
    data object OnBestForYouClick : ProfileEvent
    data object OnBonusesNotReadyToUseClick : ProfileEvent
    data object OnVersionClick : ProfileEvent
    /**
     * A click and a long click on the version are separate events, so a handler can tell the two
     * gestures apart.
     */
    data object OnVersionLongClick : ProfileEvent
    data object OnUserChatWithPharmacistClick : ProfileEvent
    data object OnNotificationSubscriptionClick : ProfileEvent

    /**
     * The order-state events Anonymous and Authorized carry a nullable id. Two values of one class
     * with the same id compare equal, since data classes compare by their fields.
     */
    data class Anonymous(val id: Int?) : ProfileEvent
    data class Authorized(val id: Int?) : ProfileEvent
    /**
     * Empty carries no id, unlike Anonymous and Authorized.
     */
    data object Empty : ProfileEvent
}
