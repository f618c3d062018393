/*
 * Groups the config repository, storages and coroutine scopes so callers reach them through one
 * holder object.
 */
package org.koin.generated.DefaultKy

class ConfigHolder(
    val configRepository: ConfigRepository,
    val configRamStorage: ConfigRamStorage,
    val configInternalStorage: ConfigInternalStorage,
    val coroutineScopes: CoroutineScopes2,
    val generalRamStorage: GeneralRamStorage,
) {
    /**
     * Read once at construction, and the cast throws if the RAM storage is not a RamConfigStore.
     */
    var configFlow: kotlinx.coroutines.Job? =
        (configRamStorage as RamConfigStore).configFlow
}
