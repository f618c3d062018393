/*
 * Runs the app's startup work and offers the checks the splash flow calls afterwards. start()
 * reports whether the user is signed in and, if so, the user id, fills in a missing region code,
 * seeds a one-time random value, makes a new app id when needed, subscribes to push UUIDs, starts
 * the neon client and clears two stored flags. The other methods work on the same user repository
 * state: bonus-state sync, a forced-logout check, a session-reset flag that is read once, and a
 * version check. The version check runs in the delegate's scope and sends a VersionResult to the
 * splash handler's state store.
 */
package app.splash

import analytics4.AnalyticsManager
import app.auth.login.AuthStatusEvent
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.deeplink.VersionResult
import app.flow2.SessionView
import app.push.AppTokenRepository
import app.push.PushSdk
import app.pelsara.PharmacyPreferences
import app.pelsara.UserRepository
import app.obmedor.isAtLeastOneDayAgo
import app.mvi.ScopedDelegate
import installment.datasource.DiscountProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import neon.NeonClient
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
import analytics.events5.AnalyticsParam as AnalyticsUserProperty
import tracking.AnalyticsV2Facade
import java.util.UUID

class AppStartupController(
    private val analytics: AnalyticsManager,
    private val repoCommon: SessionView,
    private val repoAppToken: AppTokenRepository,
    private val repoUser: UserRepository,
    private val repoEr: PharmacyPreferences,
    private val repoGalveNor: PushSdk,
    private val repoInstallment: DiscountProvider,
    private val repoRegions: RegionRepository,
    private val neon: NeonClient,
    private val remoteConfig: RemoteConfig,
    private val splashIntentHandler: SplashIntentHandler
) : ScopedDelegate {
    private companion object

    /**
     * Does nothing for guests, so no user id is set for them.
     */
    private fun trackUserId() {
        if (repoUser.isAuthorized()) {
            val userId = repoUser.getUser().id
            analytics.setUserId(userId)
            AnalyticsV2Facade
                .setUserProperties(
                    AnalyticsUserProperty.USER_ID to userId
                )
        }
    }

    private fun sendUserStatus() {
        // The event carries 1 for a signed-in user and 0 otherwise.
        analytics.trackEvent(AuthStatusEvent(if (repoUser.isAuthorized()) 1 else 0))
    }

    /**
     * Returns early when there is no current region. It only writes the code when none is stored,
     * so an existing region code is never overwritten.
     */
    private fun ensureRegionSelected() {
        val region = getSelectedRegion() ?: return

        if (repoRegions.getRegionCode().isEmpty()) {
            repoRegions.setRegionCode(region.code)
            repoCommon.showError(region.id, region.code)
        }
    }

    private fun getSelectedRegion() = repoRegions.getCurrentRegion()

    fun start() {
        sendUserStatus()
        trackUserId()
        ensureRegionSelected()

        // Assigned once: a random value in 1..100
        if (repoCommon.getRetryCount() == -1) {
            val size = (1..100).random()
            repoCommon.setPageSize(size)
        }

        val appId = repoUser.getAppId()
        // The session-reset flag is only read here, not cleared, so a later consumeSessionFlag()
        // still sees it. If that method ran first, no new app id would be made for the reset.
        if (repoUser.isSessionReset() || appId.isEmpty()) {
            val id = UUID.randomUUID().toString()
            repoUser.setAppId(id)
        }

        // The flag is read again when each UUID arrives, not at subscribe time. The UUID is always
        // saved, but onUuidReceived is skipped while a session reset is pending.
        repoGalveNor.subscribe { uuid ->
            repoAppToken.saveUuid(uuid)

            if (!repoUser.isSessionReset()) {
                repoAppToken.onUuidReceived(uuid)
            }
        }

        neon.start()
        repoUser.setStartupFlag(false)
        repoEr.clearSynced()
    }

    fun hasSelectedRegion(): Boolean = getSelectedRegion() != null

    fun isWebViewEnabled(): Boolean {
        return remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_APP_IN_WEBVIEW)
    }

    /**
     * Syncs only for a signed-in user whose state is STATE_R and whose last check was at least one
     * day ago. Any other state, or a recent check, leaves the stored state as it is.
     */
    suspend fun checkSberBonusState() {
        if (!repoUser.isAuthorized()) return

        val state = repoUser.getGarlaVikBonusState().state
        val lastCheck = repoUser.getLastGarlaVikCheckDate()
        val isCheckNeeded = state == GarlaVikState.STATE_R
                && lastCheck.isAtLeastOneDayAgo()

        if (isCheckNeeded) {
            repoUser.syncBonusState()
        }
    }

    fun resetSession() {
        if (repoUser.isAuthorized()) repoUser.resetSession()
    }

    /**
     * Reads the reset flag and clears it in one step, so it returns true once per reset; later
     * calls return false.
     */
    fun consumeSessionFlag(): Boolean {
        val isResetSession = repoUser.isSessionReset()
        if (isResetSession) repoUser.clearSessionReset()
        return isResetSession
    }

    /**
     * Skipped while back handling is enabled. The launch is marked handled before the coroutine
     * starts. getLastUpdate() is the timeout for withTimeoutOrNull, in milliseconds.
     */
    fun checkVersion(versionCheckAction: suspend CoroutineScope.() -> Boolean) {
        if (!splashIntentHandler.isBackHandlingEnabled()) {
            splashIntentHandler.setLaunchHandled(true)
            scope.launch {
                val isVersionRelevant = try {
                    val timeout = repoCommon.getLastUpdate()
                    withTimeoutOrNull(timeout) {
                        versionCheckAction()
                    }
                } catch (_: Exception) {
                    true
                } ?: true

                val result = VersionResult(isVersionRelevant)
                splashIntentHandler.stateStore.dispatch(result)
            }
        }
    }

    /**
     * Once the checked flag is set, later calls return at once. A guest is marked checked at once.
     * When remote config turns the feature off, the flag is left unset, so the check runs again on
     * the next call.
     */
    suspend fun logoutIfForced() {
        if (repoUser.isForcedLogoutChecked()) return

        if (!repoUser.isAuthorized()) {
            repoUser.setForcedLogoutChecked(true)
            return
        }

        val isForcedLogoutAvailable =
            remoteConfig.isEnabled(RemoteConfigKey.IS_FORCED_LOGOUT_AVAILABLE)

        if (!isForcedLogoutAvailable) return

        val result = repoUser.syncBonusState()
        // The flag is set only after a successful sync, so a failed sync is retried on the next
        // call.
        if (result.isSuccess) {
            repoUser.setForcedLogoutChecked(true)
        }
    }

}
