/*
 * Checks RuStore for an app update, starts the update flow when one is available and publishes
 * install progress as a StateFlow. Fetched info goes to onUpdateInfo, which registers
 * installStateListener and then starts the flow with appUpdateType. A failed fetch writes status 7
 * and a failed start writes status 5. Listener events reach onInstallState, which reports only
 * statuses 2, 1 and 3. dismiss completes the update with the same type, and clear unregisters the
 * listener.
 */
package app.update2

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState
import rustorelistener.RuStoreInstallStateListener
import rustoremanager.RuStoreAppUpdateManager
import app.promo4.InstallProgressState
import status.codes.StatusCodeMapper

class RuStoreUpdateController(
    private val ruStoreAppUpdateManager: RuStoreAppUpdateManager,
    private val remoteConfig: RemoteConfig,
) : UpdateChecker {

    companion object

    private val mutableState = MutableStateFlow(InstallProgressState(-1, 0))

    override fun getState(): StateFlow<InstallProgressState> = mutableState.asStateFlow()

    /**
     * Property initializers run in declaration order at construction, so the remote config flag is
     * read once, giving 1 when true and 0 otherwise. Both startUpdateFlow and completeUpdate use
     * this value.
     */
    private val appUpdateType = (
            if (remoteConfig.getBoolean(RemoteConfigKey.RC_IS_RUSTORE_IMMEDIATE_UPDATE_AVAILABLE)) {
                1
            } else {
                0
            }
            )

    override fun clear() {
        ruStoreAppUpdateManager.unregisterListener(installStateListener)
    }

    override fun dismiss() {
        // Both callbacks discard their result, so dismiss never changes the published state.
        ruStoreAppUpdateManager.completeUpdate(
            AppUpdateOptions.Builder()
                .appUpdateType(appUpdateType)
                .build()
        )
            .addOnFailureListener(::ignoreError)
            .addOnSuccessListener(::onCompleted)
    }

    override fun checkUpdates(activity: Activity?) {
        ruStoreAppUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener { appUpdateInfo: AppUpdateInfo -> onUpdateInfo(this, appUpdateInfo) }
            .addOnFailureListener { throwable: Throwable -> onInstallFailure(this, throwable) }
    }

    private fun onUpdateInfo(controller: RuStoreUpdateController, appUpdateInfo: AppUpdateInfo) {

        // For any availability other than 2, nothing is registered and the state is left as it
        // was.
        if (appUpdateInfo.updateAvailability == 2) {
            // Registering before startUpdateFlow means events emitted once the flow starts already
            // reach the listener.
            controller.ruStoreAppUpdateManager.registerListener(controller.installStateListener)
            controller.ruStoreAppUpdateManager.startUpdateFlow(
                appUpdateInfo,
                AppUpdateOptions.Builder()
                    .appUpdateType(controller.appUpdateType)
                    .build()
            )
                .addOnSuccessListener(::onUpdateResult)
                .addOnFailureListener { throwable: Throwable -> onUpdateStartFailure(controller, throwable) }

            return

        }

        // update not available
    }

    /**
     * The returned code of a started flow is unused, and progress arrives only through the
     * listener.
     */
    private fun onUpdateResult(i: Int) {
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUpdateStartFailure(controller: RuStoreUpdateController, throwable: Throwable) {

        controller.mutableState.update {
            it.update(5, 0)
        }

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onInstallFailure(controller: RuStoreUpdateController, throwable: Throwable) {
        controller.mutableState.update {
            it.update(7, 0)
        }
    }

    private fun onInstallState(controller: RuStoreUpdateController, installState: InstallState) {
        when (installState.installStatus) {
            2 -> {
                val downloadBytes = installState.bytesDownloaded
                val totalBytes = installState.totalBytesToDownload
                // Long math with the multiplication first: 300 of 1200 bytes gives 30000 / 1200 =
                // 25, and an unknown total of 0 yields 0 instead of dividing by zero.
                val downloadProgress = if (totalBytes > 0L) 100 * downloadBytes / totalBytes else 0L

                controller.mutableState.update {
                    it.update(
                        status = StatusCodeMapper.instance.fromLegacyCode(
                            installState.installStatus,
                        ),
                        percentage = downloadProgress.toInt(),
                    )
                }

            }

            // Status 1 is reported at 100 percent.
            1 -> {

                controller.mutableState.update {
                    it.update(
                        status = StatusCodeMapper.instance.fromLegacyCode(
                            installState.installStatus,
                        ),
                        percentage = 100,
                    )
                }

            }

            // Status 3 resets the percentage to 0.
            3 -> {
                controller.mutableState.update {
                    it.update(
                        status = StatusCodeMapper.instance.fromLegacyCode(
                            installState.installStatus,
                        ),
                        percentage = 0,
                    )
                }
            }
            else -> {
                // other statuses are not reported
            }
        }
    }

    /**
     * Declared after the methods, but it is only invoked once registered, which happens after
     * construction.
     */
    private val installStateListener = RuStoreInstallStateListener { state: InstallState ->
        onInstallState(this, state)
    }

    private fun ignoreError(throwable: Throwable) {
        // ignore
    }

    private fun onCompleted(unit: Unit) {
        // ignore
    }
}
