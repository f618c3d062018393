/*
 * Supplies the network layer with server configs, base URLs and per-request headers, and keeps the
 * chosen config and the known config set in two Cbor-backed stores. On construction it picks a
 * default from the build type, replaces it with any saved config and reports that config's domain
 * to NetworkConfigHolder. onConfigChanged saves a new choice and reports it the same way, so the
 * next construction starts from it. Headers are rebuilt from the user and session providers on
 * every read.
 */
package app.network2

import app.cbor.CborStoreFactory
import app.support.LogSink
import app.support.NetworkConfigHolder
import session.OfferRepoRecord
import session.SessionSettingsProvider
import kotlinx.serialization.builtins.SetSerializer
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

class ApiNetworkConfigManager(
    private val dataStore: CborStoreFactory,
    private val userSettingsProvider: OfferRepoRecord,
    private val sessionSettingsProvider: SessionSettingsProvider,
) : NetworkConfigManager() {
    override val defaultConfig: ServerConfig

    override fun getBaseUrl(config: ServerConfig): String {
        val port = if (config.port > 0) ":${config.port}" else ""
        val domain = config.domain
        return "https://$domain.storefront.example$port/"
    }

    override val defaultConfigSet: Set<ServerConfig>

    init {
        val config = getConfig()

        defaultConfig = dataStore.getStore("ApiNetworkConfig").run {
            cbor.serializersModule

            val savedServerConfig = getOrDefault(ServerConfig.serializer(), config)

            NetworkConfigHolder.setSourceName(savedServerConfig.domain)

            savedServerConfig
        }

        // This is set here, ahead of the configSet initializer below, because that initializer
        // reads defaultConfigSet as its fallback.
        defaultConfigSet = setOf(createDebugConfig(), createReleaseConfig())
    }

    override var configSet: Set<ServerConfig> = dataStore.getStore("ApiNetworkConfigSet").run {
        cbor.serializersModule

        getOrDefault(
            SetSerializer(ServerConfig.serializer()),
            defaultConfigSet,
        )
    }
        set(value) {
            // Each assignment is written to the store, so the set outlives this instance.
            field = value

            dataStore.getStore("ApiNetworkConfigSet").apply {
                cbor.serializersModule

                put(SetSerializer(ServerConfig.serializer()), value)
            }
        }

    override val dynamicHeaders: Map<String, String> get() {
        val session = sessionSettingsProvider.state

        val headers = mapOf(
            "user-token" to (userSettingsProvider.userToken ?: ""),
            "cart-token" to (userSettingsProvider.cartToken ?: ""),
            "app-token" to session.appToken,
            "region-id" to session.regionId.toString(),
            "region" to session.region,
            "x-app-id" to session.appId,
        )

        // Null tokens became empty strings above, so this drops them along with any empty session
        // value.
        return headers.filterValues(String::isNotEmpty)
    }

    override fun onConfigChanged(config: ServerConfig) {
        dataStore.getStore("ApiNetworkConfig").apply {
            cbor.serializersModule

            put(ServerConfig.serializer(), config)
        }

        NetworkConfigHolder.setSourceName(config.domain)
    }

    private fun getConfig(): ServerConfig {
        val buildType = LogSink.buildType
            .lowercase()

        return when {
            // A build type such as stagingRelease lowercases to stagingrelease and takes the
            // release config, while debug builds and types matching neither suffix get the debug
            // config.
            LogSink.isDebug() || buildType.endsWith("prod", true) -> createDebugConfig()
            buildType.endsWith("release", true) -> createReleaseConfig()
            else -> createDebugConfig()
        }
    }

    private fun createDebugConfig() = ServerConfig(
        "api",
        -1,
        false,
    )

    private fun createReleaseConfig() = ServerConfig(
        "api.release",
        -1,
        false,
    )

    private companion object
}
