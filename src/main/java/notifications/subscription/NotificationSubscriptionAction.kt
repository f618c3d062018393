package notifications.subscription

/** What the notification settings screen asks of its model (NotificationsSettingsViewModel). */
sealed class NotificationSubscriptionAction {
    /** A guest opened the screen. */
    data object NotAuthorized : NotificationSubscriptionAction()

    /** Back pressed: the choices are saved and the screen closes. */
    data object BackClick : NotificationSubscriptionAction()

    /** A receiving way (push, e-mail, ...) switched. */
    data class ToggleItem(val code: String) : NotificationSubscriptionAction()

    /** A topic switched. */
    data class ToggleSecondaryItem(val code: String) : NotificationSubscriptionAction()

    /** The first-aid-kit reminders switched. */
    data class SetPrinetiaEnabled(val enabled: Boolean) : NotificationSubscriptionAction()
}
