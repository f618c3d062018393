package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.auth.model.SIDResultModel
import java.util.Calendar

class AuthCallbackHandler(
    private val authRamStorage: ApiClient,
    private val authAnalytic: AuthAnalyticsReporter
) : AuthRedirectHandler {
    /**
     * Created on first use under a lock, so a failed callback never initializes the session.
     */
    private val sessionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyResolver17.get(AuthController::class) }

    /** The sign-in state of the login under way: the session the container's [ApiClient] wraps. */
    private val authSession: AuthSession
        get() = authRamStorage as AuthSession

    companion object {

        @JvmStatic
        fun hasAuthCode(uri: Uri): Boolean {
            return uri.getQueryParameter("code") != null
        }
    }


    override fun handleCallback(uri: Uri): SIDResultModel {
        val resultModel = SIDResultModel()
        val callbackNonce = uri.getQueryParameter("state")
        // The nonce and auth type are read before completeAuth runs at the end, so the result
        // still carries them after storage is reset.
        val originalNonce = authSession.nonce
        val typeAuth = authSession.authType
        // Success needs both a "code" parameter and a "state" equal to the stored expected state;
        // a missing state never matches a non-null expected state.
        resultModel.isSuccess = hasAuthCode(uri) && authSession.state == callbackNonce
        if (resultModel.isSuccess == true) {
            resultModel.apply {
                this.state = callbackNonce
                this.nonce = originalNonce
                this.authCode = uri.getQueryParameter("code")
            }
            sessionLazy.value.clearAuthData()
            AuthAnalyticsReporter.sendDefaultAuthResult(authAnalytic)
            // The app token is optional; without it the save step is skipped and only the clear
            // and restore run.
            uri.getQueryParameter("app_token")?.let { appToken ->
                sessionLazy.value.saveAppToken(appToken, typeAuth)
            }
            sessionLazy.value.restoreAuthDataUseCase()
            val time = Calendar.getInstance().timeInMillis
            authSession.lastEventTime = time

        } else {
            // When error is present, it is used as is. With a mismatched state the description is
            // "invalid_state"; otherwise
            // it is "internal_error".
            resultModel.errorDescription =
                if (uri.getQueryParameter("error") != null) uri.getQueryParameter("error") else if (authSession.state != uri.getQueryParameter(
                        "state"
                    )
                ) "invalid_state" else "internal_error"
            resultModel.errorCode = uri.getQueryParameter("error_code")
            // With error code "401" and description "denied" this sends "401_denied"; with no
            // error code only the description is sent.
            authAnalytic.sendAuthResult((resultModel.errorCode?.let { it + "_" } ?: "") + resultModel.errorDescription)
        }

        authSession.clearStateAndNonce()
        return resultModel
    }
}
