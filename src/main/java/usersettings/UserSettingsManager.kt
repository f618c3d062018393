/*
 * Reads and saves the session's tokens through SessionApi; each token getter reads the session
 * again on every call.
 */
package usersettings

import app.user.model.UserTokens
import session.OfferRepoRecord
import session.state.SessionApi

/** The session's stored tokens as the authorization plugin reads and saves them. */
class UserSettingsManager(
    private val session: SessionApi,
    private val preferences: OfferRepoRecord,
) {
    fun getUserTokens(): UserTokens? = session.getSessionValue()

    fun saveTokens(tokens: UserTokens) = session.setSession(tokens)

    fun getStoredAccessToken(): String? = getUserTokens()?.accessToken

    /**
     * An empty refresh token is returned as null, like a missing one.
     */
    fun getStoredRefreshToken(): String? = getUserTokens()?.refreshToken?.ifEmpty { null }

    fun getPreferences(): OfferRepoRecord = preferences
}
