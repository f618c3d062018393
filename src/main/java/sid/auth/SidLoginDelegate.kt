/*
 * Adapts SidAuthApi to SidProfileActions: startFlow opens the login screen, and loginWithDeeplink
 * parses the returned link and completes authentication, both by direct delegation.
 */
package sid.auth

import android.content.Context
import app.auth2.AuthenticationResult
import auth.session.SidProfileActions

internal class SidLoginDelegate(
    private val api: SidAuthApi,
) : SidProfileActions {

    override fun startFlow(context: Context, loginHint: String) {
        api.startLogin(context, loginHint)
    }

    override suspend fun loginWithDeeplink(url: String, loginHint: String): AuthenticationResult {
        return api.loginWithSid(url, loginHint)
    }
}
