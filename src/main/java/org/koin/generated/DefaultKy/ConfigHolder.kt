package org.koin.generated.DefaultKy

internal class ConfigHolder(
    val configRepository: ConfigRepository,
    val configRamStorage: ConfigRamStorage,
    val configInternalStorage: ConfigInternalStorage,
    val coroutineScopes: CoroutineScopes,
    val generalRamStorage: GeneralRamStorage,
) {
    /**
     * Throws ClassCastException at construction unless configRamStorage is a RamConfigStore.
     */
    var configFlow =
        (configRamStorage as RamConfigStore).getConfigFlow()
}
