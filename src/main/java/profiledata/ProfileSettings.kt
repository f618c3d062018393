package profiledata

/** Profile settings as ProfileRepository stores them. */
class ProfileSettings(val notifications: NotificationSettings = NotificationSettings())

/** The user's notification choices. */
class NotificationSettings(private var pushEnabled: Boolean = false) {
    fun isPushEnabled(): Boolean = pushEnabled

    fun setPushEnabled(enabled: Boolean) {
        pushEnabled = enabled
    }
}
