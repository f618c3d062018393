package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.StateFlow

/** The SDK's in-memory store of the loaded config (implemented by [RamConfigStore]). */
interface ConfigRamStorage {
    /** While true, the SID button stays hidden. */
    val savedFlagReadOnly: StateFlow<Boolean>
    fun saveConfig(conf: ConfigModel)
    fun loadConfig(): ConfigModel
}
