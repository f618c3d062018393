/*
 * Declares the closed set of screen routes; screens that take no arguments are data objects, while
 * screens that need arguments are data classes whose fields all take part in equality.
 */
package app.screen

sealed interface ScreenRoute {
    data object ProfileScreen : ScreenRoute

    data object DiscountsAndPromocodesScreen : ScreenRoute

    /**
     * Its four fields match PromoCodeEvent.InitEvent one to one, in the same order.
     */
    data class PersonalPromoCodeDetailsScreen(
        val promoCode: String,
        val title: String,
        val description: String,
        val fromDeeplink: Boolean
    ) : ScreenRoute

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
