/*
 * Receives install-status broadcasts and pushes each parsed InstallState into the state holder of
 * the given ModuleConfig.
 */
package ru.rustore.sdk.appupdate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.update.ModuleConfig
import ru.rustore.sdk.appupdate.model.InstallState

class InstallStatusReceiver(
    installStateProvider: ModuleConfig,
) : BroadcastReceiver() {

    @JvmField
    val moduleConfig: ModuleConfig = installStateProvider

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with no extras, or with extras that InstallState.of cannot parse, are dropped
        // without updating the state.
        val extras = intent.extras ?: return
        val state = InstallState.of(extras) ?: return
        moduleConfig.stateHolder.update(state)
    }
}
