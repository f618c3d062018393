package app.notifications

import navigators.NotificationSettingsNavigator
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.profile.compose.notificationsubscription.NotificationSubscriptionScreen

/** Opens the notification settings (NotificationSubscriptionScreen) in the current tab. */
class NotificationSettingsNavigatorImpl : NotificationSettingsNavigator {
    override fun open() {
        getTabRouter().push(NotificationSubscriptionScreen())
    }
}
