package updater

import android.app.Activity
import app.promo4.PromoBaseHost
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The container's in-app update over the store updaters' controller (StoreUpdaterController, bound as PromoBaseHost
 * by UpdaterStartupModule): it checks on bind, reports the install progress and completes the update on request.
 */
class UpdateAppScreenModel(private val controller: PromoBaseHost) : ScreenModel {

    /** Install statuses in the controller's code space: 2 downloading, 11 downloaded. */
    val state: StateFlow<UpdateAppState> = controller.state
        .map { event ->
            val progress = event.peekContent()
            when (progress.status) {
                2 -> UpdateAppState(isDownloading = true, progress = progress.percentage / 100f)
                11 -> UpdateAppState(isDownloaded = true)
                else -> UpdateAppState()
            }
        }
        .stateIn(screenModelScope, SharingStarted.Eagerly, UpdateAppState())

    /** The controller checks at most every two days, with the store the remote config picks. */
    fun checkForUpdate(activity: Activity) = controller.bind(activity)

    /** Installs the downloaded update; the app restarts. */
    fun installUpdate() = controller.dismiss()

    override fun onDispose() = controller.onDismissed()
}
