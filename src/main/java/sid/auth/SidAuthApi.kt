package sid.auth

import android.content.Context
import android.content.Intent
import app.auth2.AuthenticationResult

/**
 * The app's side of the sign-in SDK ([SidAuthController]); the Sid*Delegate classes hand each
 * auth.session action to it.
 */
interface SidAuthApi {
    fun init()

    fun isInitialized(): Boolean

    fun setUserId(userId: String)

    fun startLogin(context: Context, loginHint: String)

    fun handleIntent(intent: Intent)

    suspend fun loginWithSid(url: String, loginHint: String): AuthenticationResult

    fun isReLoginRequired(): Boolean

    fun logout()
}
