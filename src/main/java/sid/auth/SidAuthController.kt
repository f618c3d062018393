/*
 * Runs login through the SDK reached via SsoActions. It initializes and configures the SDK, builds
 * login URIs, opens the login screen, parses the returned deep link and exchanges the auth code
 * for a User through the user data source. Construction calls init() and then keeps collecting sid
 * settings on sidScope, so the client id and SDK configuration follow each emitted ActivityStatus.
 * Remote config flags choose the stand and decide whether re-login is required, and analytics
 * events are sent for each login outcome.
 */
package sid.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics4.AnalyticsManager
import app.analytics.login.LoginFailureEvent
import app.analytics.login.LoginSuccessEvent
import app.auth.login.AuthFailEvent
import app.auth.login.AuthSuccessEvent
import app.auth2.AuthenticationResult
import app.auth2.SidAuthSuccess
import app.auth2.SidAuthFailure
import app.config.RemoteConfigKey
import app.datasource.DataSources
import app.format.errorMessageOf
import app.login.LoginMethod
import app.login.LoginUnsuccessfulEvent
import app.sid.configureSdk
import app.user.model.User
import auth.sso.SsoActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.session.ActivityStatus
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.StandName
import app.partner.PartnerSessionEntity
import app.partner.SidSettingEntity
import app.partner.UriForLoginEntity
import java.util.Date

internal class SidAuthController(
    private val actions: SsoActions,
    private val dataSource: DataSources,
    private val settings: SidSettingEntity,
    private val logger: Logger,
    private val analytics: AnalyticsManager,
    private val sidScope: CoroutineScope,
) : SidAuthApi {

    /**
     * Created in init() and read by buildAuthUri, so init() must run before any login URI is
     * built; the init block ensures this on construction.
     */
    private lateinit var _partnerSession: PartnerSessionEntity

    private var sidResult: SIDResultModel? = null
    /**
     * Stays null until handleIntent is called; a later intent replaces it, and each login URI
     * carries the current value as uriScheme.
     */
    private var lastIntentData: String? = null
    /**
     * Empty until the sid settings flow first emits; login URIs use it as the client id.
     */
    private var sessionUserId: String = ""

    private var userId: String = ""
    /**
     * Evaluated once during construction, before the init block, because property initializers run
     * in declaration order; later remote config changes do not affect it.
     */
    private var standName: StandName = resolveStandName(StandName.PROM)

    /**
     * Pushed to the SDK by init() and again by setUserId, which adds a user-token entry first.
     */
    private val headers: MutableMap<String, String> = mutableMapOf(
        "api-key" to "API_KEY_PLACEHOLDER",
        "platform" to "android"
    )

    init {
        init()
        sidScope.launch {
            dataSource.sidSettings.flow().collect(object : FlowCollector<ActivityStatus> {
                override suspend fun emit(value: ActivityStatus) {
                    // Each emission replaces the client id used by later logins and, if the SDK is
                    // already initialized, reconfigures it with the new id.
                    sessionUserId = value.sid
                    if (actions.init.isSdkInitialized()) {
                        actions.tune.configureSdk(
                            config = settings,
                            standName = standName,
                            sbUuid = getSessionUserId()
                        )
                    }
                }
            })
        }
    }

    private fun trackLoginError(error: Throwable, method: String) {
        analytics.trackEvent(
            AuthFailEvent(
                dataSource.userDataSource.isAdult(),
                getSessionAgeSeconds(),
            )
        )
        val errorMessage = (error as? Exception)?.let {
            it.errorMessageOf(fallback = "")
        } ?: ""
        // AuthFailEvent is always sent; the named failure event only when a name is given.
        // onLoginBySberResult passes loginHint as that name, and an error that is not an Exception
        // gives an empty error code.
        if (method.isNotBlank()) {
            analytics.trackEvent(
                LoginFailureEvent(eventName = method, errorCode = errorMessage)
            )
        }
    }

    private fun trackLoginSuccess(method: String) {
        analytics.trackEvent(
            AuthSuccessEvent(
                dataSource.userDataSource.isAdult(),
                getSessionAgeSeconds(),
            )
        )
        if (method.isNotBlank()) {
            analytics.trackEvent(LoginSuccessEvent(eventName = method))
        }
    }

    /**
     * The link is placed in an empty Intent's data so the SDK can read it. Success needs both the
     * isSuccess flag and a non-blank auth code; a null result, a false flag or a blank code
     * becomes SidAuthFailure with the error description, or an empty string, and sends
     * LoginUnsuccessfulEvent.
     */
    private fun parseSidResult(resultUri: String): AuthenticationResult {
        val intent = Intent().apply {
            data = Uri.parse(resultUri)
        }

        sidResult = actions.getAuthResult.getAuthResult(intent)

        val isSuccess = sidResult?.isSuccess == true && sidResult?.authCode?.isNotBlank() == true

        if (!isSuccess) {
            analytics.trackEvent(
                LoginUnsuccessfulEvent(
                    method = LoginMethod.SberMethod,
                    errorCode = sidResult?.errorDescription.orEmpty()
                )
            )
        }

        return if (isSuccess) {
            SidAuthSuccess(sidResult?.authCode.orEmpty())
        } else {
            SidAuthFailure(sidResult?.errorDescription.orEmpty())
        }
    }

    private fun getSessionUserId(): String = sessionUserId

    private fun getHeaders() = headers

    private fun getSessionAgeSeconds(): Long {
        val loginTime = dataSource.userDataSource.sessionStartMillis()
        // Integer division truncates: a session that started 90_500 ms ago gives 90 seconds.
        return (Date().time - loginTime) / 1_000
    }

    private fun getAuthScopes(): String {
        return dataSource.remoteConfigDataSource.getString(RemoteConfigKey.RC_SID_AUTH_SCOPES)
    }

    private fun isSberIdPsiEnabled(): Boolean {
        return dataSource.remoteConfigDataSource.getBoolean(RemoteConfigKey.RC_IS_SBERID_PSI_ENABLED)
    }

    private fun isSidElkEnabled(): Boolean {
        return dataSource.remoteConfigDataSource.isEnabled(RemoteConfigKey.RC_IS_SID_ELK_ENABLED)
    }

    private fun isSberIdEnabled(): Boolean {
        return dataSource.remoteConfigDataSource.getBoolean(RemoteConfigKey.RC_IS_SBERID_ENABLED)
    }

    private fun isSidTestStandEnabled(): Boolean {
        return dataSource.remoteConfigDataSource.getBoolean(RemoteConfigKey.RC_IS_SID_TEST_STAND_ENABLED)
    }

    private fun shouldShowReLoginSheet(): Boolean {
        return dataSource.remoteConfigDataSource.getBoolean(RemoteConfigKey.SHOW_BOTTOM_SHEET_USER_RE_LOGIN_REQUIRED)
    }

    /**
     * With the test stand flag off the base is returned; with it on, the PSI flag chooses ESA_PSI,
     * otherwise ESA_IFT.
     */
    private fun resolveStandName(base: StandName): StandName {
        if (!isSidTestStandEnabled()) return base
        return if (isSberIdPsiEnabled()) StandName.ESA_PSI else StandName.ESA_IFT
    }

    private fun buildAuthUri(isSbolNeeded: Boolean, loginHint: String, sbUuid: String): Uri {
        return actions.uriForLogin.buildLoginUri(
            UriForLoginEntity(
                clientId = sbUuid,
                openInCustomTabs = isSbolNeeded,
                loginHint = loginHint,
                partnerSession = _partnerSession,
                uriScheme = lastIntentData,
                authScopes = getAuthScopes(),
            )
        )
    }

    /**
     * The header map is updated before it is pushed, so the SDK receives user-token together with
     * the api-key and platform entries.
     */
    override fun setUserId(userId: String) {
        this.userId = userId
        actions.setUserId.setUserId(userId)
        headers["user-token"] = userId
        actions.setElkHeaders.setNetworkHeaders(getHeaders())
    }

    /**
     * Adult users go straight to the plain flow with custom tabs off. Other users first try the
     * custom tabs flow, and a second URI without it is built only when that call returns false.
     */
    override fun startLogin(context: Context, loginHint: String) {
        if (dataSource.userDataSource.isAdult()) {
            val uri = buildAuthUri(
                isSbolNeeded = false,
                loginHint = loginHint,
                sbUuid = getSessionUserId()
            )
            actions.login.startLogin(context, uri)
            return
        }

        val authorized = actions.loginToCustomTabs.startLogin(
            context,
            buildAuthUri(isSbolNeeded = true, loginHint = loginHint, sbUuid = getSessionUserId())
        )

        // Falls back to the flow without SBOL when the first attempt was not started.
        if (!authorized) {
            actions.login.startLogin(
                context,
                buildAuthUri(isSbolNeeded = false, loginHint = loginHint, sbUuid = getSessionUserId())
            )
        }
    }

    override fun handleIntent(intent: Intent) {
        lastIntentData = actions.getSsoUriScheme.getSeamlessScheme(intent)
    }

    /**
     * An SDK failure is returned as is, without a backend call. On SDK success the code is
     * exchanged through onLoginBySberResult, and the success result carries that code rather than
     * the User.
     */
    override suspend fun loginWithSid(url: String, loginHint: String): AuthenticationResult {
        return when (val sidResult = parseSidResult(url)) {
            is SidAuthSuccess -> {
                onLoginBySberResult(sidResult.code, loginHint).fold(
                    onSuccess = { SidAuthSuccess(sidResult.code) },
                    onFailure = { error ->
                        val message = (error as Exception).let {
                            it.errorMessageOf(fallback = "")
                        }
                        SidAuthFailure(message)
                    }
                )
            }

            is SidAuthFailure -> sidResult
        }
    }

    /**
     * Sends success or failure analytics and, on failure, clears synced errors and logs, then
     * returns the same Result.
     */
    private suspend fun onLoginBySberResult(sberToken: String, loginHint: String): Result<User> {
        val result = dataSource.userDataSource.userAuthBySberId(sberToken)

        result.fold(
            onSuccess = {
                trackLoginSuccess(loginHint)
            },
            onFailure = { error ->
                trackLoginError(error, loginHint)
                dataSource.errorDataSource.clearSynced()
                logger.log(LogErrorType.SbeIdAuthError("Error RegistrationViewModel in onLoginBySberResult for userAuthBySberId"))
            }
        )

        return result
    }

    /**
     * Needs both availability flags and the re-login sheet flag, so turning off any one of the
     * three makes this false.
     */
    override fun isReLoginRequired(): Boolean {
        return isSidAvailable() && shouldShowReLoginSheet()
    }

    /**
     * Order matters: the SDK is initialized before it is configured, and the partner session
     * exists before any URI is built. Configuration reads the stored sid directly because
     * sessionUserId may still be empty here.
     */
    override fun init() {
        actions.init.initSdk()

        _partnerSession = actions.createPartnerSession.createAuthParams()

        actions.tune.configureSdk(
            config = settings,
            standName = standName,
            sbUuid = dataSource.sidSettings.get().sid,
        )

        actions.setElkHeaders.setNetworkHeaders(getHeaders())
    }

    override fun isInitialized(): Boolean {
        return actions.init.isSdkInitialized()
    }

    override fun logout() {
        actions.logout.logout()
    }

    /**
     * True only when isSberIdEnabled and isSidElkEnabled both return true.
     */
    fun isSidAvailable(): Boolean {
        return isSberIdEnabled() && isSidElkEnabled()
    }

    companion object
}
