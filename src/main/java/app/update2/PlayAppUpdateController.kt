/*
 * Checks the Play store for an app update, starts a flexible update flow when one is offered and
 * an activity is given, and publishes install progress as a StateFlow. A fetched info either
 * launches the flow and registers installStateListener or writes status 5, as does a failed fetch.
 * The listener passes each install event to on, which derives a status and percentage.
 */
package app.update2

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.promo4.InstallProgressState
import status.codes.StatusCodeMapper

class PlayAppUpdateController(
    private val appUpdateManager: AppUpdateManager,
) : UpdateChecker {

    companion object {

        private const val FLEXIBLE = 0

        /**
         * Request code passed along with the flow to startUpdateFlowForResult.
         */
        private const val RQ = 300
    }

    private val mutableState = MutableStateFlow(InstallProgressState(-1, 0))

    override fun getState(): StateFlow<InstallProgressState> = mutableState.asStateFlow()

    override fun clear() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun dismiss() {
        appUpdateManager.completeUpdate()
    }

    @Suppress("DEPRECATION")
    override fun checkUpdates(activity: Activity?) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info -> handleUpdateInfo(activity, this, info) }
            .addOnFailureListener { e -> onUpdateError(this, e) }
    }

    private fun handleUpdateInfo(activity: Activity?, controller: PlayAppUpdateController, info: AppUpdateInfo) {
        val updateAvailable = info.updateAvailability() == 2
        val enabled = info.isUpdateTypeAllowed(FLEXIBLE)
        // All three must hold, so a null activity starts no flow even when an update is allowed.
        if (updateAvailable && enabled && activity != null) {
            controller.appUpdateManager.startUpdateFlowForResult(info, FLEXIBLE, activity, RQ)
            controller.appUpdateManager.registerListener(controller.installStateListener)
        } else {
            controller.mutableState.update { InstallProgressState(5, 0) }
        }
    }

    private fun onUpdateError(controller: PlayAppUpdateController, e: Exception) {
        controller.mutableState.update {
            it.update(5, 0)
        }
    }

    private val installStateListener = InstallStateUpdatedListener { state: InstallState ->
        on(state)
    }

    @Suppress("DEPRECATION")
    private fun on(state: InstallState) {

        var percentage = 0

        when (state.installStatus()) {

            2 -> {

                val downloadBytes = state.bytesDownloaded()
                val totalBytes = state.totalBytesToDownload()

                // A total of 0 would divide by zero, so percentage then stays 0.
                if (totalBytes > 0L) {

                    // Multiplying before dividing keeps the Long math from truncating: 512 of 2048
                    // bytes gives 51200 / 2048 = 25, whereas 512 / 2048 would already be 0.
                    percentage = (downloadBytes * 100 / totalBytes).toInt()

                }
            }

            // Status 11 reports 100, and every status other than 2 and 11 keeps percentage 0.
            11 -> percentage = 100
        }

        mutableState.update {
            it.update(
                status = StatusCodeMapper.instance.toLegacyCode(
                    state.installStatus()
                ),
                percentage = percentage,
            )
        }
    }
}
