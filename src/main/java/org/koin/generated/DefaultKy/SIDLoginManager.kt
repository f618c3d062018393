package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import sid.sdk.auth.R
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.SID
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

/**
 * Manages SID authentication processes including:
 * - Initiating login flows through different authentication methods (App-to-App, App-to-Web)
 * - Handling authentication callbacks and result processing
 * - Managing authentication session data and state validation
 */
public class SIDLoginManager(private val standName: StandName) {

    /** Stores the expected state parameter for callback validation */
    @VisibleForTesting
    internal var expectedState: String? = null

    /** Stores the current nonce for authentication validation */
    @VisibleForTesting
    internal var nonce: String? = null

    /** Stores the chosen authenticated type */
    @VisibleForTesting
    internal var authType: TypeAuthModel? = null

    /**
     * Builds the authentication URL from a Uri template.
     *
     * @param uri The base URI
     * @return A Uri with the authentication URL
     */
    @VisibleForTesting
    internal fun buildAuthUri(uri: Uri): Uri {
        // Scheme, authority and path come from the configured auth URL; the query parameters of
        // the given Uri are kept and the fixed ones are appended.
        val authUrl = authConfig.configStore.getAuthUrl()
        val sidUri = Uri.parse(authUrl).buildUpon().build()

        val authBuilder = uri.buildUpon()
            .scheme(sidUri.scheme)
            .encodedAuthority(sidUri.authority)
            .encodedPath(sidUri.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", TypeAuthModel.APP_2_WEB.type)
            .appendQueryParameter("authApp", "626d39755a513d3d")
            .appendQueryParameter("channel", locationProvider.getWebAuthUrl())
            .appendQueryParameter("personalization", locationProvider.isPersonalizationEnable().toString())

        return authBuilder.build()
    }

    /**
     * Handles the authentication callback and extracts authentication data.
     * Validates state parameter and processes success/error responses.
     *
     * @param uri The callback Uri received from the authentication service
     * @return A [SIDResultModel] containing success status and authentication data
     */
    public fun handleAuthCallback(uri: Uri): SIDResultModel =
        processAuthResponse(uri)

    private val locationProvider: StandRamStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<StandRamStorage>() }

    private fun processAuthResponse(uri: Uri): SIDResultModel =
        SIDResultModel().apply {
            val stateParam = uri.getQueryParameter(STATE_KEY)
            // Success needs both an authorization code and a state equal to the one captured when
            // login started; a callback with no state never matches a non-null expected state.
            isSuccess = uri.getQueryParameter(CODE_KEY) != null &&
                    expectedState.equals(stateParam)

            if (isSuccess == true) {
                state = stateParam
                // The nonce comes from the manager, not the callback Uri, so it is the value
                // captured by startLogin or startTelephoneLogin.
                this.nonce = this@SIDLoginManager.nonce
                authCode = uri.getQueryParameter(CODE_KEY)
                // Stored auth data is cleared before the new app token is saved, so a token from
                // an earlier session never survives a login that returns none.
                sidAppTokenHolder.clearAuthData()
                loginCallbacks.sendDefaultAuthResult()
                uri.getQueryParameter("app_token")?.let {
                    sidAppTokenHolder.saveAppToken(it, authType)
                }
                sidLogoutHelper.startAuth()
                sidSessionHolder.lastAuthTime = Calendar.getInstance().timeInMillis
            } else {
                val error = uri.getQueryParameter(ERROR_KEY)
                // Only the literal text "null" falls through to the state check; a missing error
                // parameter yields null here and is kept as the description.
                errorDescription = if (error != "null") {
                    uri.getQueryParameter(ERROR_KEY)
                } else if (expectedState.equals(uri.getQueryParameter(STATE_KEY))) {
                    "invalid_state"
                } else {
                    "internal_error"
                }
                errorCode = uri.getQueryParameter(ERROR_CODE_KEY)
                // The logged text is the error code and an underscore, then the description, for
                // example "42_access_denied", or the description alone when no code is present.
                loginCallbacks.logError("${errorCode?.let { "${it}_" }.orEmpty()}$errorDescription")
            }

            // The expected state and nonce are cleared on both success and error, so each started
            // login accepts only one callback; a second callback fails the state check.
            expectedState = null
            this@SIDLoginManager.nonce = null
        }

    /**
     * Returns the analytics reporter.
     */
    @VisibleForTesting
    internal fun getLoginCallbacks(): AuthAnalyticsReporter =
        loginCallbacks

    private val loginCallbacks: AuthAnalyticsReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthAnalyticsReporter>()
    }

    /**
     * Initiates the SID login flow by opening the appropriate authentication method.
     * Supports App-to-App and App-to-Web authentication flows.
     *
     * @param context The context used to launch the authentication intent
     * @param uri The OIDC URI containing authentication parameters
     */
    public fun startLogin(context: Context, uri: Uri) {
        // State and nonce are captured before any flow is launched, because the callback is
        // checked against these values.
        expectedState = uri.getQueryParameter(STATE_KEY)
        nonce = uri.getQueryParameter(NONCE_KEY)

        // For the app-to-app flow no browser is opened here; only the auth type is recorded.
        if (SidLoginLauncher.isSidLoginAvailable(uri)) {
            this.authType = TypeAuthModel.APP_2_APP

        } else {
            this.authType = TypeAuthModel.APP_2_WEB

            openAuthBrowser(context, buildAuthUri(uri))
        }

        DiLogger2.log(TAG, "SID start login with uri: $this")

        // Logout runs after the flow is launched and the auth type is set, for both app-to-app and
        // web flows.
        SID.Login.logout()

        loginCallbacks.sendAuthResult(authType)
    }

    /**
     * Initiates the SID login by telephone number flow by opening the browser directly.
     *
     * @param context The context used to launch the authentication intent
     * @param uri The OIDC URI containing authentication parameters
     */
    public fun startTelephoneLogin(context: Context, uri: Uri) {
        expectedState = uri.getQueryParameter(STATE_KEY)
        nonce = uri.getQueryParameter(NONCE_KEY)
        this.authType = TypeAuthModel.APP_2_WEB

        openAuthBrowser(context, buildAuthUri(uri))

        DiLogger2.log(TAG, "SID start login with telephone uri: $this")

        // The telephone flow always uses the web path and drops any saved app token.
        sidAppTokenHolder.deleteAppToken()

        loginCallbacks.sendAuthResult(authType)
    }

    /**
     * Opens the authentication URL in various possible ways depending
     * on the availability of a web view or browser on the client's device.
     *
     * @param context Activity Context
     * @param uri Uri Authentication link
     */
    internal fun openAuthBrowser(context: Context, uri: Uri): Boolean {
        DiLogger2.log(TAG, "SID start OIDC with uri: $uri")

        // Branches are tried in order: WebView when the config is loaded, then Custom Tab, then
        // WebView without the config check, then an external browser. The first match wins.
        return when {
            WebViewAvailability.isWebViewAvailable() && configInitializer.getConfigRamStorage().getConfigStatus() && SidLoginLauncher.canHandleUri(uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open WebView for authorization: $uri")
                context.startActivity(SIDWebAuthActivity.createIntent(context, uri))
                true
            }
            ConfigLoader.loadConfig(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open Custom Tab for authorization: $uri")
                AuthEventSender.sendAuthEvent()
                true
            }
            WebViewAvailability.isWebViewAvailable() && SidLoginLauncher.canHandleUri(uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open WebView for authorization: $uri")
                context.startActivity(SIDWebAuthActivity.createIntent(context, uri))
                true
            }
            ConfigLoader.openIfSupported(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open Browser for authorization: $uri")
                true
            }
            else -> {
                DiLogger2.log("LOGIN_CONTEXT", "Browser or WebView not found. Unable to open: $uri")
                // Returns false only when no WebView, Custom Tab or browser can open the Uri;
                // every other branch returns true.
                Toast.makeText(context, context.getString(R.string.sid_browser_not_found_toast).toBase64(), Toast.LENGTH_SHORT).show()
                return false
            }
        }
    }

    private val configInitializer: ConfigInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigInitializer>() }

    private val sidAppTokenHolder: AuthController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AuthController>() }
    private val sidLogoutHelper: AuthHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AuthHandler>() }

    init {
        DiLogger2.log(TAG, "SIDLoginManager - \u0421\u043e\u0437\u0434\u0430\u043d, standName - $standName")
    }

    internal companion object {
        private const val TAG = "SIDLoginManager"
        private const val STATE_KEY = "state"
        private const val CODE_KEY = "code"
        private const val NONCE_KEY = "nonce"
        private const val ERROR_KEY = "error"
        private const val ERROR_CODE_KEY = "error_code"

        /**
         * The composable body is empty, so invoking it draws nothing.
         */
        val webLoginComposable: @Composable (
            authType: TypeAuthModel,
            sidLoginManager: SIDLoginManager,
            redirectUri: String,
            state: String,
            nonce: String,
            appToken: String?,
            phone: String?,
            authResultListener: SidAuthResultListener,
            redUiData: RedUiData
        ) -> Unit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            { authType, sidLoginManager, redirectUri, state, nonce, appToken, phone, authResultListener, redUiData ->

            }
        }

        private val authConfig: ConfigInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigInitializer>() }

        private val sidSessionHolder: AuthSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    }
}
