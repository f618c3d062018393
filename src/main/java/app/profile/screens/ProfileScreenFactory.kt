/*
 * Builds the profile feature's screens and bottom sheets. create maps a navigation destination to
 * one of them, and the other methods each construct a single screen, passing their arguments
 * straight to its constructor. Every call builds a new instance. The object keeps no state of its
 * own, so the methods can be called in any order and as often as needed.
 */
package app.profile.screens

import navigation.compose.Screen
import profile.ProfileDestination
import ru.sylalio.lanmenix.profile.compose.bottomsheets.CashBackInfoBottomSheetScreen
import ru.sylalio.lanmenix.profile.compose.bottomsheets.NeedLogoutBottomSheetScreen
import ru.sylalio.lanmenix.profile.compose.bottomsheets.cancelorder.CancelOrderReasonDialogScreen
import ru.sylalio.lanmenix.profile.compose.bottomsheets.cancelorder.CancelOrderServiceEvaluateBottomSheetScreen
import ru.sylalio.lanmenix.profile.compose.contacts.ContactsScreen
import ru.sylalio.lanmenix.profile.compose.discountsandpromocodes.DiscountsAndPromoCodesScreen
import ru.sylalio.lanmenix.profile.compose.notification.NotificationScreen
import ru.sylalio.lanmenix.profile.compose.notificationsubscription.EnterMailBottomSheetScreen
import ru.sylalio.lanmenix.profile.compose.notificationsubscription.NotificationSubscriptionScreen
import ru.sylalio.lanmenix.profile.compose.orders.detail.OrderDetailScreen
import ru.sylalio.lanmenix.profile.compose.orders.list.OrdersListScreen
import ru.sylalio.lanmenix.profile.compose.zendalin.ZendaLinContainerScreen
import ru.sylalio.lanmenix.profile.compose.zendalin.details.PersonalPromoCodeDetailsScreen
import ru.sylalio.lanmenix.profile.compose.profile.ProfileScreen
import ru.sylalio.lanmenix.profile.compose.profilesettings.ProfileSettingsScreen
import ru.sylalio.lanmenix.profile.compose.removing.RemovingAccountScreen
import ru.sylalio.lanmenix.profile.compose.savedcards.SavedCardsScreen
import ru.sylalio.lanmenix.profile.compose.savedcards.bottomsheet.AddCardInfoBottomSheetScreen
import ru.sylalio.lanmenix.profile.compose.userpersonaldata.UserPersonalDataScreen

/**
 * A singleton implementing profile.ProfileScreenFactory, so code that holds only that interface
 * receives the screens built here.
 */
object ProfileScreenFactory : profile.ProfileScreenFactory {

    /**
     * The main container's entry: each destination opens its screen of this factory; the
     * destinations that have no profile screen (addresses, bonuses, review) open the tab root.
     */
    override fun create(destination: ProfileDestination): Screen = when (destination) {
        // Settings, Orders, Notifications and PersonalData are matched by equality, while Order is
        // matched by type so that its orderId can be read and passed on.
        ProfileDestination.Settings -> createProfileSettingsScreen()
        ProfileDestination.Orders -> createOrdersListScreen()
        is ProfileDestination.Order -> createOrderDetailScreen(destination.orderId)
        ProfileDestination.Notifications -> createNotificationScreen()
        ProfileDestination.PersonalData -> createUserPersonalDataScreen()
        else -> createProfileScreen()
    }

    fun createProfileSettingsScreen() = ProfileSettingsScreen()

    /**
     * Of the single-screen builders, only this one declares Screen as its return type; the rest
     * return their concrete screen types.
     */
    fun createAddCardInfoBottomSheetScreen(): Screen = AddCardInfoBottomSheetScreen()
    fun createCancelOrderReasonDialogScreen() = CancelOrderReasonDialogScreen()
    /**
     * The chosen reason and the comment go unchanged into the evaluation sheet's constructor.
     */
    fun createCancelOrderServiceEvaluateBottomSheetScreen(reason: String, comment: String) =
        CancelOrderServiceEvaluateBottomSheetScreen(reason, comment)

    fun createCashBackInfoBottomSheetScreen() = CashBackInfoBottomSheetScreen()
    fun createContactsScreen() = ContactsScreen()
    fun createDiscountsAndPromoCodesScreen() = DiscountsAndPromoCodesScreen()
    fun createUserPersonalDataScreen() = UserPersonalDataScreen()
    fun createEnterMailBottomSheetScreen(tag: String) =
        EnterMailBottomSheetScreen(tag)

    /**
     * Takes the same orderId that create reads from an Order destination, so both paths build the
     * same detail screen.
     */
    fun createOrderDetailScreen(orderId: Int) = OrderDetailScreen(orderId)
    fun createOrdersListScreen() = OrdersListScreen()
    fun createNeedLogoutBottomSheetScreen() = NeedLogoutBottomSheetScreen()
    fun createNotificationScreen() = NotificationScreen()
    fun createNotificationSubscriptionScreen() = NotificationSubscriptionScreen()

    /**
     * Only promoCode is required. If they are left out, title and description are empty strings
     * and isExpired is false, so a bare call describes a code that is not expired and has no text.
     */
    fun createPersonalPromoCodeDetailsScreen(
        promoCode: String,
        title: String = "",
        description: String = "",
        isExpired: Boolean = false,
    ) = PersonalPromoCodeDetailsScreen(promoCode, title, description, isExpired)

    /**
     * Without an argument, the container is built with launchedFromDeeplink set to false.
     */
    fun createZendaLinContainerScreen(
        launchedFromDeeplink: Boolean = false,
    ) = ZendaLinContainerScreen(launchedFromDeeplink)

    fun createProfileScreen() = ProfileScreen()
    fun createRemovingAccountScreen(tag: String) = RemovingAccountScreen(tag)
    /**
     * hideToolbar is false unless the caller passes true.
     */
    fun createSavedCardsScreen(
        hideToolbar: Boolean = false,
    ) = SavedCardsScreen(hideToolbar)
}
