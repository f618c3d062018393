/*
 * In-memory config holder: saveConfig logs and replaces the current ConfigModel, and loadConfig
 * logs and returns whatever was last saved, starting from a default ConfigModel().
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Хранилище конфига РАМ
 */
class RamConfigStore(
    private val coroutineScopes: CoroutineScopes2,
) : ConfigRamStorage {
    var configFlow: Job? = null
    private val configMutex = Mutex()
    private var config = ConfigModel()
    private val flow = MutableStateFlow(config)

    /**
     * savedFlag is exposed read-only through savedFlagReadOnly, so outside readers can observe it
     * but only holders of this class can set it.
     */
    val savedFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val savedFlagReadOnly: StateFlow<Boolean> = savedFlag.asStateFlow()

    override fun saveConfig(conf: ConfigModel) {
        DiLogger2.log(
            tag = "CONFIG_RAM",
            message = "Сохранен - $conf"
        )
        config = conf
    }

    override fun loadConfig(): ConfigModel {
        DiLogger2.log(
            tag = "CONFIG_RAM",
            message = "Запрошен - $config"
        )
        return config

    }
}
