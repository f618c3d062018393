package app.push

/** The app's push token and push-SDK uuid, and their registration with the app server. */
interface AppTokenRepository {

    fun saveAppToken(appToken: String)

    fun getUuid(): String

    fun saveUuid(uuid: String)

    fun onPushReceived(message: String)

    fun onUuidReceived(uuid: String)

    fun refreshTokenIfNeeded()

    fun clear()

    fun markTokenExpired()
}
