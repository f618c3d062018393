package session.state

import app.user.model.User
import app.user.model.UserTokens

/** The signed-in user and the session's tokens, as stored in the preferences. */
interface SessionApi {

    fun isSessionReady(): Boolean

    fun getUserId(): String?

    fun getRegion(): String?

    fun getSessionKey(): String?

    fun getSettingsKey(): String?

    fun getSessionOrDefault(): UserTokens

    fun setSession(tokens: UserTokens?)

    fun getSettings(): User

    fun getSettingsValue(): User?

    fun getSessionValue(): UserTokens?

    fun setSettings(user: User?)
}
