package app.screen

sealed interface ScreenRoute {
    /**
     * Overridden so the printed name omits the "2" suffix and reads "ProfileScreen".
     */
    data object ProfileScreen2 : ScreenRoute {
        override fun toString() = "ProfileScreen"
    }

    /**
     * Without an override, the data object prints its own declared name.
     */
    data object DiscountsAndPromocodesScreen : ScreenRoute

    /**
     * The toString override prints "PersonalPromoCodeDetailsScreen" without the "2", but keeps
     * every field in the generated data class format.
     */
    data class PersonalPromoCodeDetailsScreen2(
        val promoCode: String,
        val title: String,
        val description: String,
        val fromDeeplink: Boolean
    ) : ScreenRoute {
        override fun toString() =
            "PersonalPromoCodeDetailsScreen(promoCode=$promoCode, title=$title, description=$description, fromDeeplink=$fromDeeplink)"
    }

    data class ZendaLinScreen(
        val fromDeeplink: Boolean,
    ) : ScreenRoute

    data object NotificationsScreen : ScreenRoute

    data object NotificationsSubscriptionsScreen : ScreenRoute
    data object HistoryScreen : ScreenRoute
    data class HistoryItemScreen(
        val orderId: Int,
        val chatVisible: Boolean,
        val afterOrderSubscription: Boolean
    ) : ScreenRoute
    data object EditUserDataScreen : ScreenRoute
}
