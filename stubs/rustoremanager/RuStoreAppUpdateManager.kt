// Stand-in for the RuStore app-update SDK's update manager (ru.rustore.sdk:appupdate, not served by the registry).
package rustoremanager

import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task
import rustorelistener.RuStoreInstallStateListener

interface RuStoreAppUpdateManager {
    fun getAppUpdateInfo(): Task<AppUpdateInfo>

    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateOptions: AppUpdateOptions): Task<Int>

    fun completeUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit>

    fun registerListener(listener: RuStoreInstallStateListener)

    fun unregisterListener(listener: RuStoreInstallStateListener)
}
