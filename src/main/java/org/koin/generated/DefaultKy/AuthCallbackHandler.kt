package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.auth.model.SIDResultModel
import java.util.Calendar

class AuthCallbackHandler(
    private val authRamStorage: AuthTypeStorage,
    private val authAnalytic: AuthAnalyticsReporter
) : AuthRedirectHandler {
    /**
     * Created on first use under a lock, so a failed callback never initializes the session.
     */
    private val sessionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AuthSessionInitializer.INSTANCE)

    companion object {

        @JvmStatic
        fun hasAuthCode(uri: Uri): Boolean {
            return uri.getQueryParameter("code") != null
        }
    }


    fun handleCallback(uri: Uri): SIDResultModel {
        val resultModel = SIDResultModel()
        val callbackNonce = uri.getQueryParameter("state")
        // The nonce and auth type are read before completeAuth runs at the end, so the result
        // still carries them after storage is reset.
        val originalNonce = (authRamStorage as AuthRamStorage).currentNonce()
        val typeAuth = (authRamStorage as AuthRamStorage).currentAuthType()
        // Success needs both a "code" parameter and a "state" equal to the stored expected state;
        // a missing state never matches a non-null expected state.
        resultModel.success = hasAuthCode(uri) && (authRamStorage as AuthRamStorage).expectedState == callbackNonce
        if (resultModel.success == true) {
            resultModel.apply {
                this.state = callbackNonce
                this.nonce = originalNonce
                this.authCode = uri.getQueryParameter("code")
            }
            (sessionLazy.value as AuthController).clearAuthDataUseCase()
            AuthAnalyticsReporter.sendDefaultAuthResult(authAnalytic)
            // The app token is optional; without it the save step is skipped and only the clear
            // and restore run.
            uri.getQueryParameter("app_token")?.let { appToken ->
                (sessionLazy.value as AuthController).saveAppToken(appToken, typeAuth)
            }
            (sessionLazy.value as AuthController).restoreAuthDataUseCase()
            val time = Calendar.getInstance().timeInMillis
            (authRamStorage as AuthRamStorage).saveAuthTime(time)

        } else {
            // When error is anything but the text "null", it is used as is, and an absent error
            // counts here too. With a matching state the description is "invalid_state"; otherwise
            // it is "internal_error".
            resultModel.errorDescription =
                if (uri.getQueryParameter("error") != "null") uri.getQueryParameter("error") else if ((authRamStorage as AuthRamStorage).expectedState == uri.getQueryParameter(
                        "state"
                    )
                ) "invalid_state" else "internal_error"
            resultModel.errorCode = uri.getQueryParameter("error_code")
            // With error code "401" and description "denied" this sends "401_denied"; with no
            // error code the prefix becomes the text "null".
            authAnalytic.sendAuthResult(resultModel.errorCode?.let { it + "_" } + resultModel.errorDescription)
        }

        (authRamStorage as AuthRamStorage).completeAuth()
        return resultModel
    }
}
