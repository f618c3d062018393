package org.koin.generated.DefaultKy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import sid.sdk.auth.R
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.AutoAuthAction
import sid.sdk.init.LoginWithIdAction
import sid.sdk.init.LoginWithIdToCustomTabAction
import sid.sdk.init.LoginWithIdToWebViewAction
import sid.sdk.init.LoginWithTelephoneAction
import sid.sdk.init.LogoutAction
import sid.sdk.init.SID

/**
 * Manages SID authentication processes including:
 * - Initiating login flows through different authentication methods (App-to-App, App-to-Web)
 * - Handling authentication callbacks and result processing
 * - Managing authentication session data and state validation
 */
public class SIDLoginManager(
    internal val standName: StandName,
    internal val authMode: TypeAuthModel?,
    private val authInitializer: AuthInitializer,
) {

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
        val authUrl = authConfig.storeConfig.oidcWebUrl
        val sidUri = Uri.parse(authUrl).buildUpon().build()

        val authBuilder = uri.buildUpon()
            .scheme(sidUri.scheme)
            .encodedAuthority(sidUri.authority)
            .encodedPath(sidUri.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", TypeAuthModel.APP_2_WEB.type)
            .appendQueryParameter("authApp", "626d39755a513d3d")
            .appendQueryParameter("channel", locationProvider.webAuthUrl)
            .appendQueryParameter("personalization", locationProvider.isEnabled.toString())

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
        processAuthResponse(uri).also { result ->
            // The SDK's SSO handler takes the sign-in's app token (none when it failed) and goes on
            // with an SSO link that waited for the sign-in.
            SsoLinkHandler(get()).invoke(if (result.isSuccess == true) uri.getQueryParameter("app_token") else null)
        }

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
                AuthAnalyticsReporter.sendDefaultAuthResult(loginCallbacks)
                uri.getQueryParameter("app_token")?.let {
                    sidAppTokenHolder.saveAppToken(it, authType)
                }
                sidLogoutHelper.startAuth()
                sidSessionHolder.lastEventTime = Calendar.getInstance().timeInMillis
            } else {
                val error = uri.getQueryParameter(ERROR_KEY)
                // A missing error parameter falls through to the state check, which supplies the
                // description.
                errorDescription = if (error != null) {
                    uri.getQueryParameter(ERROR_KEY)
                } else if (!expectedState.equals(uri.getQueryParameter(STATE_KEY))) {
                    "invalid_state"
                } else {
                    "internal_error"
                }
                errorCode = uri.getQueryParameter(ERROR_CODE_KEY)
                // The logged text is the error code and an underscore, then the description, for
                // example "42_access_denied", or the description alone when no code is present.
                loginCallbacks.sendAuthResult("${errorCode?.let { "${it}_" }.orEmpty()}$errorDescription")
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
        if (SidLoginLauncher.isSidLoginAvailable()) {
            this.authType = TypeAuthModel.APP_2_APP

        } else {
            this.authType = TypeAuthModel.APP_2_WEB

            openAuthBrowser(context, buildAuthUri(uri))
        }

        DiLogger2.log(TAG, "SID start login with uri: $uri")

        // Logout runs after the flow is launched and the auth type is set, for both app-to-app and
        // web flows.
        SID.Login.logout()

        loginCallbacks.sendAuthModelEvent(authType)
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

        DiLogger2.log(TAG, "SID start login with telephone uri: $uri")

        // The telephone flow always uses the web path and drops any saved app token.
        sidAppTokenHolder.deleteAppToken()

        loginCallbacks.sendAuthModelEvent(authType)
    }

    /** Auto sign-in by an incoming link; [AutoAuthAction] picks the flow from the SDK's config. */
    internal fun autoAuth(context: Context, uri: Uri, isNewAuth: Boolean): Boolean =
        AutoAuthAction(context, uri).invoke()

    internal fun logout() = LogoutAction.invoke()

    /**
     * The sign-in link: the configured auth URL with the partner's OIDC parameters; the optional
     * ones are added only when given.
     */
    internal fun createLoginURI(
        scope: String,
        state: String,
        nonce: String,
        redirectUri: String,
        customTabRedirectUri: String?,
        codeChallenge: String?,
        codeChallengeMethod: String?,
        uriScheme: String?,
        loginHint: String?
    ): Uri {
        val builder = Uri.parse(authConfig.storeConfig.oidcWebUrl).buildUpon()
            .appendQueryParameter("scope", scope)
            .appendQueryParameter(STATE_KEY, state)
            .appendQueryParameter(NONCE_KEY, nonce)
            .appendQueryParameter("redirect_uri", redirectUri)
        customTabRedirectUri?.let { builder.appendQueryParameter("custom_tab_redirect_uri", it) }
        codeChallenge?.let { builder.appendQueryParameter("code_challenge", it) }
        codeChallengeMethod?.let { builder.appendQueryParameter("code_challenge_method", it) }
        uriScheme?.let { builder.appendQueryParameter(URI_SCHEME_KEY, it) }
        loginHint?.let { builder.appendQueryParameter("login_hint", it) }
        return builder.build()
    }

    /** The result a redirect intent carries; an intent without a link fails like a bad callback. */
    internal fun getIDAuthResult(intent: Intent): SIDResultModel =
        handleAuthCallback(intent.data ?: Uri.EMPTY)

    internal fun getIDAuthResult(uri: Uri): SIDResultModel =
        handleAuthCallback(uri)

    /** Signs in again from the profile widget (ELK Lite) the same way as [loginWithID]. */
    internal fun reLoginAuthELKLite(activity: FragmentActivity, uri: Uri) {
        LoginWithIdAction(activity, uri).invoke()
    }

    /** Hands the link to the bank app; the callback is checked against its state and nonce. */
    internal fun loginApp2App(context: Context, uri: Uri): Boolean {
        expectedState = uri.getQueryParameter(STATE_KEY)
        nonce = uri.getQueryParameter(NONCE_KEY)
        authType = TypeAuthModel.APP_2_APP
        return SidLoginLauncher.launchSidLogin(uri)
    }

    internal fun loginWithIDToCustomTab(context: Context, uri: Uri): Boolean =
        LoginWithIdToCustomTabAction(context, uri).invoke()

    internal fun loginWithIDToWebView(activity: Activity, uri: Uri): Boolean =
        LoginWithIdToWebViewAction(activity, uri).invoke()

    internal fun loginWhitTelephone(context: Context, uri: Uri) =
        LoginWithTelephoneAction(context, uri).invoke()

    internal fun loginWithID(activity: FragmentActivity, uri: Uri): Boolean? =
        LoginWithIdAction(activity, uri).invoke()

    /** Whether [uri] is the sign-in's success redirect (the container's success checker). */
    internal fun isSuccessResultWebView(uri: Uri): Boolean =
        get<AuthRedirectValidator>().isValidRedirect(uri)

    /** The app scheme a link carries for the seamless way back, as [createLoginURI] writes it. */
    internal fun getSeamlessUriScheme(uri: Uri): String? =
        uri.getQueryParameter(URI_SCHEME_KEY)

    /** Reports a sign-in through another service than SID. */
    internal fun sendOtherAuth(nameAuthService: String, isSuccess: Boolean, isUserNew: Boolean?) =
        loginCallbacks.sendOtherAuth(nameAuthService, isSuccess, isUserNew)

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
            WebViewAvailability.isWebViewAvailable() && configInitializer.storeConfig.toggles.sidWebViewEnabled && WebAuthUriChecker.isWebAuthUri(uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open WebView for authorization: $uri")
                context.startActivity(WebAuthIntentFactory.createWebAuthIntent(context, uri))
                true
            }
            ConfigLoader.tryLaunch(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open Custom Tab for authorization: $uri")
                AuthEventSender.sendAuthEvent()
                true
            }
            WebViewAvailability.isWebViewAvailable() && WebAuthUriChecker.isWebAuthUri(uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open WebView for authorization: $uri")
                context.startActivity(WebAuthIntentFactory.createWebAuthIntent(context, uri))
                true
            }
            ConfigLoader.tryLaunchWebView(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", "Open Browser for authorization: $uri")
                true
            }
            else -> {
                DiLogger2.log("LOGIN_CONTEXT", "Browser or WebView not found. Unable to open: $uri")
                // Returns false only when no WebView, Custom Tab or browser can open the Uri;
                // every other branch returns true.
                Toast.makeText(context, context.getString(R.string.sid_browser_not_found_toast), Toast.LENGTH_SHORT).show()
                return false
            }
        }
    }

    private val configInitializer: ConfigInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigInitializer>() }

    internal val sidAppTokenHolder: AuthController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AuthController>() }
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
        private const val URI_SCHEME_KEY = "uri_scheme"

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

        internal val authConfig: ConfigInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigInitializer>() }

        private val sidSessionHolder: AuthSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    }
}
