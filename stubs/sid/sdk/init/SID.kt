// Stand-in for the sign-in SDK's facade SID: the SDK's own src/main/java/sid/sdk/init/SID.kt waits on SIDLoginManager's API of its version and stays out of the build. It sets up the SDK's container like the SDK, keeps the settings it is given and never signs anyone in.
package sid.sdk.init

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.koin.generated.DefaultKy.DependencyRegistrar
import org.koin.generated.DefaultKy.DependencyResolver17
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.ui.models.root.UIColorMode

object SID {
    private var initialized = false

    val isInitialized: Boolean
        get() = initialized

    /** Like the SDK, every call but initialize needs the SDK initialized first. */
    private fun checkInitialized() =
        check(initialized) { "SID.Initializer.initialize(application) has not run" }

    object Initializer {
        /** Like the SDK, sets up its container first, so the SDK's own views (SIDButton) find their stores. */
        fun initialize(application: Application) {
            DependencyResolver17.init(application)
            DependencyRegistrar.registerDeferredDependencies()
            initialized = true
        }
    }

    object Settings {
        private var clientID: String? = null
        private var userID: String? = null
        private var partnerName: String? = null
        private var partnerProfileUrl: String? = null
        private var stand: StandName? = null
        private var preferences = SIDPreferences()

        /** A value left out keeps the one stored before. */
        fun setMainSettings(
            clientID: String? = null,
            userID: String? = null,
            partnerName: String? = null,
            partnerProfileUrl: String? = null,
            stand: StandName? = null
        ) {
            checkInitialized()
            clientID?.let { this.clientID = it }
            userID?.let { this.userID = it }
            partnerName?.let { this.partnerName = it }
            partnerProfileUrl?.let { this.partnerProfileUrl = it }
            stand?.let { this.stand = it }
        }

        fun setUIPreferences(preferences: SIDPreferences) {
            checkInitialized()
            this.preferences = this.preferences.merge(preferences)
        }
    }

    object ELK {
        private var uiColorMode: UIColorMode? = null

        fun setUIMode(uiColorMode: UIColorMode) {
            checkInitialized()
            this.uiColorMode = uiColorMode
        }
    }

    /** No sign-in service is reachable: no login starts, no link is built, no result succeeds. */
    object Login {
        /** No login page was opened. */
        fun autoAuth(context: Context, uri: Uri): Boolean {
            checkInitialized()
            return false
        }

        /** Nobody is signed in, so there is no session to end. */
        fun logout() = checkInitialized()

        /** The service's address is unknown here: an empty link, which no login call opens. */
        fun createLoginUri(
            scope: String,
            state: String,
            nonce: String,
            redirectUri: String,
            customTabRedirectUri: String? = null,
            codeChallenge: String? = null,
            codeChallengeMethod: String? = null,
            uriScheme: String? = null,
            loginHint: String? = null
        ): Uri {
            checkInitialized()
            return Uri.EMPTY
        }

        /**
         * No login was started, so no redirect matches one: always the SDK's failure, with the
         * redirect's own "error"/"error_code" when it has them, else "internal_error".
         */
        fun getIDAuthResult(intent: Intent): SIDResultModel {
            checkInitialized()
            val uri = intent.data
            return SIDResultModel().apply {
                isSuccess = false
                errorDescription = uri?.getQueryParameter("error") ?: "internal_error"
                errorCode = uri?.getQueryParameter("error_code")
            }
        }

        /** No Custom Tab was opened. */
        fun loginWithIDToCustomTab(context: Context, uri: Uri): Boolean {
            checkInitialized()
            return false
        }

        /** No bank app takes part, so a link carries no seamless scheme. */
        fun getSeamlessUriScheme(uri: Uri): String? {
            checkInitialized()
            return null
        }
    }
}
