package navigators

/** Opens the notification settings. */
interface NotificationSettingsNavigator {
    fun open()
}
