// Stand-in for the RuStore app-update SDK's manager (ru.rustore.sdk:appupdate, not served; no store here): no update is available.
package app.update

import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task
import rustorelistener.RuStoreInstallStateListener
import rustoremanager.RuStoreAppUpdateManager

class AppUpdateManagerImpl(@Suppress("UNUSED_PARAMETER") context: Context) : RuStoreAppUpdateManager {

    private val listeners = mutableSetOf<RuStoreInstallStateListener>()

    override fun getAppUpdateInfo(): Task<AppUpdateInfo> = Task.success(AppUpdateInfo(updateAvailability = 1))

    private val usedInfos = mutableSetOf<AppUpdateInfo>()

    /** An info starts one flow only; as no update is offered here, the flow never starts. */
    override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateOptions: AppUpdateOptions): Task<Int> =
        Task.create(if (usedInfos.add(appUpdateInfo)) UpdateNotAvailableHandler() else AlreadyUsedInfoHandler())

    override fun completeUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit> =
        Task.create(UpdateNotAvailableHandler())

    override fun registerListener(listener: RuStoreInstallStateListener) {
        listeners += listener
    }

    override fun unregisterListener(listener: RuStoreInstallStateListener) {
        listeners -= listener
    }
}
