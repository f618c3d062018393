// Stand-in for the RuStore app-update SDK's install-state listener (ru.rustore.sdk:appupdate, not served by the registry).
package rustorelistener

import ru.rustore.sdk.appupdate.model.InstallState

fun interface RuStoreInstallStateListener {
    fun onStateUpdated(state: InstallState)
}
