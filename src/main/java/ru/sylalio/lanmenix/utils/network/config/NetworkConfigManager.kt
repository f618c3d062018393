/*
 * Publishes the active server config through a StateFlow seeded with defaultConfig, next to a
 * config set owned by the subclass. setActiveConfig updates the flow and then calls
 * onConfigChanged. The flow is lazy, so defaultConfig is read only after the subclass has finished
 * construction.
 */
package ru.sylalio.lanmenix.utils.network.config

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Абстракция для управления сетевыми конфигурациями.
 * Позволяет динамически переключать базовый URL запросов в рантайме.
 */

abstract class NetworkConfigManager {

    private val mutableConfigFlow: MutableStateFlow<ServerConfig> by lazy {
        MutableStateFlow(defaultConfig)
    }

    val configFlow: StateFlow<ServerConfig> by lazy { mutableConfigFlow.asStateFlow() }

    val activeConfig: ServerConfig get() = configFlow.value

    abstract var configSet: Set<ServerConfig>

    abstract val defaultConfig: ServerConfig

    abstract val defaultConfigSet: Set<ServerConfig>

    abstract val dynamicHeaders: Map<String, String>

    abstract fun getBaseUrl(config: ServerConfig = activeConfig): String

    protected abstract fun onConfigChanged(config: ServerConfig)

    fun addConfig(config: ServerConfig) {
        configSet = configSet + config
    }

    fun removeConfig(config: ServerConfig) {
        configSet = configSet - config

        if (config == activeConfig) {
            setActiveConfig(defaultConfig)
        }
    }

    fun setActiveConfig(value: ServerConfig) {
        mutableConfigFlow.value = value
        onConfigChanged(value)
    }

    /**
     * Entries match by domain. For example, updating domain a with a config for domain b swaps the
     * set entry for a, and if a was active, b becomes active. If no entry matches, the set is
     * unchanged.
     */
    fun updateConfig(config: ServerConfig, domainToUpdate: String = config.domain) {
        if (activeConfig.domain == domainToUpdate) {
            setActiveConfig(config)
        }

        configSet.find { it.domain == domainToUpdate }?.let {
            configSet = configSet - it + config
        }
    }
}
