// Stand-in for the Neon recommendation SDK's server settings (not served): the SDK's servers, kept in the config data store.
package neonkoin

import app.cbor.CborStoreFactory
import kotlinx.serialization.builtins.SetSerializer
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

class NeonServerConfigManager(private val dataStore: CborStoreFactory) : NetworkConfigManager() {
    override val defaultConfigSet: Set<ServerConfig> = setOf(ServerConfig("neon", -1, false))

    override val defaultConfig: ServerConfig =
        dataStore.getStore(ACTIVE_KEY).getOrDefault(ServerConfig.serializer(), defaultConfigSet.first())

    override var configSet: Set<ServerConfig> = dataStore.getStore(SET_KEY).getOrDefault(SetSerializer(ServerConfig.serializer()), defaultConfigSet)
        set(value) {
            field = value
            dataStore.getStore(SET_KEY).put(SetSerializer(ServerConfig.serializer()), value)
        }

    override val dynamicHeaders: Map<String, String> = emptyMap()

    override fun getBaseUrl(config: ServerConfig): String {
        val port = if (config.port > 0) ":${config.port}" else ""
        return "https://${config.domain}.recommendations.example$port/"
    }

    override fun onConfigChanged(config: ServerConfig) {
        dataStore.getStore(ACTIVE_KEY).put(ServerConfig.serializer(), config)
    }

    private companion object {
        const val ACTIVE_KEY = "NeonNetworkConfig"
        const val SET_KEY = "NeonNetworkConfigSet"
    }
}
