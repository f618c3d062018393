// Stand-in for the app's server setting (ApiNetworkConfigManager): points the network client at the loopback stub server.
package stubserver

import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

/** Serves [server]'s address as the active config; bound in Koin over the app's NetworkConfigManager. */
class LoopbackConfigManager(server: StubServer, override val dynamicHeaders: Map<String, String> = emptyMap()) : NetworkConfigManager() {
    override val defaultConfig = configOf(server)
    override val defaultConfigSet = setOf(defaultConfig)
    override var configSet: Set<ServerConfig> = defaultConfigSet

    override fun getBaseUrl(config: ServerConfig) = "http://${config.domain}:${config.port}/"

    override fun onConfigChanged(config: ServerConfig) {}

    companion object {
        fun configOf(server: StubServer) = ServerConfig("127.0.0.1", java.net.URI(server.baseUrl).port, false)
    }
}
