/*
 * Puts two UpdateChecker instances behind one PromoController and merges their progress into a
 * single StateFlow that follows whichever checker is current. bind runs a check only after more
 * than one full day since repoCommon.lastUpdate, and prefers ruStoreUpdaterAction when the remote
 * flag is on. The combine block can switch to the Google checker and start it with the activity
 * that bind saved.
 */
package app.updater

import android.app.Activity
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.hms.HmsCapability
import events.EventWrapper
import app.flow2.SessionView
import app.promo4.PromoBaseHost
import app.promo4.PromoController
import app.promo4.InstallProgressState
import app.update2.UpdateChecker
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

class StoreUpdaterController(
    private val googleStoreUpdaterAction: UpdateChecker,
    private val ruStoreUpdaterAction: UpdateChecker,
    private val repoCommon: SessionView,
    private val remoteConfig: RemoteConfig
) : PromoBaseHost(), PromoController {

    private val googleUpdateAllowed = !HmsCapability.isAvailable()

    private var currentUpdater = ruStoreUpdaterAction
    /**
     * Held weakly so the activity is not kept alive. It is set only in bind's first branch and
     * read when the state hands over to the Google checker.
     */
    private var activityRef: WeakReference<Activity>? = null

    private fun isRuStoreUpdateEnabled() = remoteConfig.getBooleanConfig(RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED)

    override fun getState(): StateFlow<EventWrapper<InstallProgressState>> = updaterState

    /**
     * Collected eagerly from construction, starting at InstallProgressState(0, 0). combine re-runs
     * this block on each emission from either source.
     */
    private val updaterState: StateFlow<EventWrapper<InstallProgressState>> =
        ruStoreUpdaterAction.state.combine(googleStoreUpdaterAction.state) { rusteUpdaterState, googleUpdaterState ->
            // RuStore updater at status 7 while the Google updater is still at -1: switch to the Google updater
            if (rusteUpdaterState.status == 7
                && googleUpdaterState.status == -1
            ) {
                currentUpdater = googleStoreUpdaterAction

                // currentUpdater switches even when the activity is gone or Google updates are
                // disallowed, so the Google state is forwarded without a check being started.
                activityRef?.get()?.let {
                    if (googleUpdateAllowed) currentUpdater.checkUpdates(it)
                }
            }
            when (currentUpdater) {
                ruStoreUpdaterAction -> EventWrapper(rusteUpdaterState)
                googleStoreUpdaterAction -> EventWrapper(googleUpdaterState)
                else -> EventWrapper(googleUpdaterState)
            }
        }
            .stateIn(scope, SharingStarted.Eagerly, EventWrapper(InstallProgressState(0, 0)))

    override fun dismiss() = currentUpdater.dismiss()

    override fun onDismissed() {
        super.onDismissed()
        ruStoreUpdaterAction.clear()
        googleStoreUpdaterAction.clear()
    }

    override fun bind(activity: Activity) {
        // toDays truncates, so a check needs two whole days: 47 hours gives 1 and is skipped,
        // while 48 hours gives 2 and runs.
        val timeout = Date().time - repoCommon.lastUpdate
        if (TimeUnit.MILLISECONDS.toDays(timeout) > 1) {
            when {
                isRuStoreUpdateEnabled() -> {
                    ruStoreUpdaterAction.checkUpdates(null)
                    activityRef = WeakReference(activity)
                    currentUpdater = ruStoreUpdaterAction
                }

                googleUpdateAllowed -> {
                    googleStoreUpdaterAction.checkUpdates(activity)
                    currentUpdater = googleStoreUpdaterAction
                }
            }
            // Saved even when neither branch matched, which delays the next attempt just the same.
            repoCommon.lastUpdate = Date().time
        }
    }
}
