/*
 * Launches an app-to-app login by opening the given URI in another activity, and returns whether
 * the launch succeeded. Under the new auth flow, state and nonce are read from the URI and must
 * both be present before they go to the auth RAM storage. Otherwise they are set on the login
 * manager and may be null. Both paths use openAuthUri and, on success, record APP_2_APP as the
 * auth type and call SID.Login.logout().
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.DiLogger2

import android.content.Context
import android.content.Intent
import android.net.Uri
import sid.sdk.global.models.TypeAuthModel

class AutoAuthAction(
    private val context: Context,
    private val uri: Uri
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (SID.Login.isNewAuth) {
            val sidAuthFeatures = SID.Login.authInitializer
                .interactor
                .loginWithSBOnlineUseCase
                .sidAuthFeatures
            // A missing parameter throws IllegalStateException out of invoke, because this code is
            // outside runCatching.
            val state = uri.getQueryParameter("state")
                ?: error("state не задан, формируйте URI через метод SID.Login.createLoginUri()")
            val nonce = uri.getQueryParameter("nonce")
                ?: error("nonce не задан, формируйте URI через метод SID.Login.createLoginUri()")
            sidAuthFeatures.authRamStorage.saveStateAndNonce(state, nonce)

            val loginResult = openAuthUri("SIDLogin")
            // Success means only that startActivity returned without throwing, not that the user
            // finished logging in.
            if (loginResult.isSuccess) {
                sidAuthFeatures.authRamStorage.setAuthType(TypeAuthModel.APP_2_APP)
                SID.Login.logout()
            }
            return loginResult.isSuccess
        }

        val loginManager = SID.Login.manager
        loginManager.apply {
            expectedState = uri.getQueryParameter("state")
            nonce = uri.getQueryParameter("nonce")
        }

        val loginResult = openAuthUri("SIDLoginManager")
        if (loginResult.isSuccess) {
            loginManager.authType = TypeAuthModel.APP_2_APP
            SID.Login.logout()
        }
        return loginResult.isSuccess
    }

    /**
     * Any exception from building or starting the intent, such as no activity handling the URI, is
     * kept in the Result rather than thrown. A log entry is written in either case, with an empty
     * message when there is no error text.
     */
    private fun openAuthUri(logTag: String): Result<Unit> {
        val loginResult = runCatching {
            val modifiedUri = uri.buildUpon()
                .appendQueryParameter(
                    "auth_type",
                    TypeAuthModel.APP_2_APP.type
                )
                .build()

            val intent = Intent(Intent.ACTION_VIEW, modifiedUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        var exceptionMessage: String = ""
        loginResult.exceptionOrNull()?.let { error ->
            error.message?.let { exceptionMessage = it }
        }

        DiLogger2.log(
            tag = logTag,
            message = exceptionMessage,
            error = loginResult.exceptionOrNull()?.fillInStackTrace()
        )
        return loginResult
    }
}
