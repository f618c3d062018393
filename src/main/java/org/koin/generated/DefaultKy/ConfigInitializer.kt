/*
 * Subscribes to stand and OIDC-stand changes on the IO scope and passes each combined pair to a
 * StandConfigUpdater built around this instance; the stored config and its toggles are re-read
 * from configRamStorage on every access.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class ConfigInitializer(
    coroutineScopes: CoroutineScopes2,
    generalRamStorage: GeneralRamStorage,
    val configRamStorage: ConfigRamStorage,
    val loadConfigUseCase: ConfigHolder,
    val checkConfigUseCase: CheckConfigUseCase,
) {
    var initialized = false
    /** True until the first stand change has restarted the config load (StandConfigUpdater). */
    var isFirstRun = true

    init {
        // Throws ClassCastException during construction if the supplied storage is not a
        // StandRamStorage.
        val standRamStorage = generalRamStorage as StandRamStorage
        val standConfigUpdater = StandConfigUpdater(this)
        combine(
            standRamStorage.standFlow,
            standRamStorage.oidcStand
        ) { stand, oidc -> standConfigUpdater(stand, oidc.value) }.launchIn(coroutineScopes.ioScope)
        initialized = true
    }

    val storeConfig: ConfigModel
        get() = configRamStorage.loadConfig()

    val currentFlow: FeatureToggles
        get() = storeConfig.toggles

}
