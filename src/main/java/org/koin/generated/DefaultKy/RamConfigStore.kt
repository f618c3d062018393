package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.Mutex

/**
 * Хранилище конфига РАМ
 */
class RamConfigStore(
    private val coroutineScopes: CoroutineScopes,
) : ConfigRamStorage {
    var configFlow: aq.a2_2? = null
        private set
    private val configMutex = Mutex()
    /**
     * Reads and writes of config do not take configMutex, so the value seen by loadConfig is not
     * guarded against concurrent saves.
     */
    private var config = ConfigModel()
    private val flow = dq.r0_2.a(config)

    private val resetConfig: dq.b0_2 = dq.r0_2.a(false)
    private val resetConfigFlow: dq.p0_2 = dq.i_2.c(resetConfig)

    override fun saveConfig(conf: ConfigModel) {
        DiLogger2.log(
            tag = "CONFIG_RAM",
            message = "Сохранен - $conf"
        )
        // Only the field changes; flow keeps the initial config and is not updated here.
        config = conf
    }

    override fun loadConfig(): ConfigModel? {
        DiLogger2.log(
            tag = "CONFIG_RAM",
            message = "Запрошен - $config"
        )
        // Never null in practice: config starts as a default ConfigModel.
        return config

    }
}
