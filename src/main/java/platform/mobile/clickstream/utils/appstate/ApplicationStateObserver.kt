/*
 * Contract for reading the current foreground or background state and subscribing to its changes.
 */
package platform.mobile.clickstream.utils.appstate

import appstate.AppStateInfo

interface ApplicationStateObserver {
    val currentAppState: AppStateInfo.AppState

    fun addAppStateChangeListener(callback: (state: AppStateInfo.AppState) -> Unit)
}
