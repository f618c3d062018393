package profiledata

import app.pelsara.UserRepository
import app.prefs.PreferencesClient

/** The profile settings kept in the app preferences; the user is logged in when the user repository says so. */
class ProfileRepositoryImpl(
    private val userRepository: UserRepository,
    private val preferencesClient: PreferencesClient,
) : ProfileRepository {
    override fun isLoggedIn(): Boolean = userRepository.isAuthorized()

    override fun getSettings(): ProfileSettings = ProfileSettings(NotificationSettings(preferencesClient.isPushEnabled()))

    override fun saveSettings(settings: ProfileSettings) = preferencesClient.setPushEnabled(settings.notifications.isPushEnabled())
}
