package org.koin.generated.DefaultKy

/** The SDK's in-memory store of the loaded config (implemented by [RamConfigStore]). */
interface ConfigRamStorage {
    fun saveConfig(conf: ConfigModel)
    fun loadConfig(): ConfigModel?
}
