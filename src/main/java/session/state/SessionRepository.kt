/*
 * Keeps the current user and the auth tokens in two state flows, both loaded from preferences when
 * the object is built. Every getter except isSyncEnabled reads those in-memory values instead of
 * going back to preferences. The setters write preferences first and then update the matching
 * flow, so a read after a set sees the new value. setSettings also copies the user's id and sbUuid
 * into the session settings provider. The sync flag is the exception and is read from preferences
 * on every access.
 */
package session.state

import app.prefs.PreferencesClient
import app.user.getAuthTokens
import app.user.getUser
import app.user.model.User
import app.user.model.UserTokens
import app.user.setAuthTokens
import app.user.setUser
import kotlinx.coroutines.flow.MutableStateFlow
import app.prefs.getObject
import kotlinx.coroutines.flow.update
import session.OfferRepoRecord
import session.SessionSettingsProvider

internal class SessionRepository constructor(
    private val preferencesClient: PreferencesClient,
    private val sessionSettingsProvider: SessionSettingsProvider,
) : SessionApi, OfferRepoRecord {

    private val settingsState: MutableStateFlow<User?> = MutableStateFlow(value = preferencesClient.getUser())
    private val sessionState: MutableStateFlow<UserTokens?> =
        MutableStateFlow(value = preferencesClient.getAuthTokens())

    /**
     * When no session is stored, the check runs on a fresh default UserTokens instead of null.
     */
    override fun isSessionReady(): Boolean {
        val session = getSessionOrDefault()
        return session.hasUserToken() && session.isValid()
    }

    override fun getUserId(): String? {
        return getSessionValue()?.cartToken
    }

    override fun getRegion(): String? {
        return getSessionValue()?.userToken
    }

    override fun getSessionKey(): String? {
        return getSessionValue()?.refreshToken
    }

    override fun getSettingsKey(): String? {
        return getSettingsValue()?.id
    }


    override fun getSessionOrDefault(): UserTokens {
        return getSessionValue() ?: UserTokens()
    }

    override fun setSession(tokens: UserTokens?) {
        preferencesClient.setAuthTokens(tokens = tokens)
        sessionState.update { tokens }
    }

    /**
     * When no user is stored, it creates a default User and saves it through setSettings, so later
     * calls return that same stored user.
     */
    override fun getSettings(): User {
        return getSettingsValue() ?: User().also {
            setSettings(it)
        }
    }


    /** The user's "sync with my orders" switch, written by UserRepository.setSyncEnabled. */
    override val isSyncEnabled: Boolean
        get() = preferencesClient.getObject<Boolean>("sync_enabled") ?: false

    /**
     * An empty token counts as missing. For example, a settings token of "" and a session token of
     * "abc" give "abc", and if both are empty the result is null.
     */
    override val userToken: String?
        get() = getSettingsValue()?.userToken?.ifEmpty { null } ?: getSessionValue()?.userToken?.ifEmpty { null }

    override val cartToken: String?
        get() = getSessionValue()?.cartToken?.ifEmpty { null }

    override fun getSettingsValue(): User? {
        return settingsState.value
    }

    override fun getSessionValue(): UserTokens? {
        return sessionState.value
    }


    /**
     * When the user is null, userId and sbUuid are set to empty strings rather than kept from
     * before.
     */
    override fun setSettings(user: User?) {
        preferencesClient.setUser(user)
        settingsState.update { user }

        // Синхронизируем идентификаторы пользователя с настройками сессии
        sessionSettingsProvider.update {
            copy(
                userId = user?.id ?: "",
                sbUuid = user?.sbUuid ?: "",
            )
        }
    }
}
