package app.cart6

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permissions.NotificationPermissionChecker

/** The user's device-side flags; the application context is taken from Koin when flags() is first read. */
class UserStateHolder : KoinComponent {
    private val context: Context by inject()

    fun flags(): Flags = Flags(NotificationPermissionChecker.areNotificationsEnabled(context))

    class Flags(private val notificationEnabled: Boolean) {
        fun isNotificationEnabled(): Boolean = notificationEnabled
    }
}
