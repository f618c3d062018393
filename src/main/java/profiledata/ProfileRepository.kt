package profiledata

/** The signed-in user's profile settings. */
interface ProfileRepository {
    fun isLoggedIn(): Boolean

    fun getSettings(): ProfileSettings

    fun saveSettings(settings: ProfileSettings)
}
