package updater

import android.app.Activity
import android.content.Context
import cafe.adriel.voyager.core.model.ScreenModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Flexible in-app update through the store: checks, downloads in the background, installs on request. */
class UpdateAppScreenModel(context: Context) : ScreenModel {

    private val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private val mutableState = MutableStateFlow(UpdateAppState())
    val state: StateFlow<UpdateAppState> = mutableState.asStateFlow()

    private val listener = InstallStateUpdatedListener { installState ->
        mutableState.value = when (installState.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                val total = installState.totalBytesToDownload()
                val progress = if (total > 0) installState.bytesDownloaded().toFloat() / total else 0f
                UpdateAppState(isDownloading = true, progress = progress)
            }
            InstallStatus.DOWNLOADED -> UpdateAppState(isDownloaded = true)
            else -> UpdateAppState()
        }
    }

    init {
        updateManager.registerListener(listener)
    }

    /** Starts the store's flexible update flow when an update is offered and allowed. */
    fun checkForUpdate(activity: Activity) {
        updateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                mutableState.value = UpdateAppState(isDownloaded = true)
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                updateManager.startUpdateFlowForResult(
                    info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE
                )
            }
        }
    }

    /** Installs the downloaded update; the app restarts. */
    fun installUpdate() {
        updateManager.completeUpdate()
    }

    override fun onDispose() {
        updateManager.unregisterListener(listener)
    }

    private companion object {
        const val UPDATE_REQUEST_CODE = 4711
    }
}
