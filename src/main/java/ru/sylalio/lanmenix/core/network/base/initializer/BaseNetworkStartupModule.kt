/*
 * Registers, as a lazily loaded Koin module, three singletons that form one chain: the network
 * config is built by KtorClientFactory from a NetworkConfigManager, which is an
 * ApiNetworkConfigManager reading a CBOR store backed by a file named config in the app's files
 * directory. Koin resolves each get() only when a definition is first requested, so the
 * definitions can appear in any order.
 */
package ru.sylalio.lanmenix.core.network.base.initializer

import android.content.Context
import app.cbor.CborFileConfig
import app.cbor.CborStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import logging.Logger
import app.network.KtorClientFactory
import app.network.NetworkConfig
import app.network2.ApiNetworkConfigManager
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import session.OfferRepoRecord
import session.SessionSettingsProvider

class BaseNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        /* Network */
        single<NetworkConfig> {
            val json: Json = get()
            val logger: Logger = get()
            val preferencesClient: PreferencesClient = get()
            val context: Context = get()
            val networkConfigManager: NetworkConfigManager = get()
            val appScope: CoroutineScope = get()
            // KtorClientFactory is what gets bound as NetworkConfig, so the first request for it
            // also builds the config manager and, through that, the store.
            KtorClientFactory(
                json,
                logger,
                preferencesClient,
                context,
                networkConfigManager,
                appScope,
            )
        }
        // Config store kept in the app's files directory
        single(named("ConfigDataStore")) {
            val context: Context = get()
            val file = File(context.filesDir, "config")
            val config = CborFileConfig(file)
            CborStoreFactory(config)
        }
        /* Network config manager */
        single<NetworkConfigManager> {
            // This qualifier must match the name given to the store definition above, or Koin
            // cannot resolve the dependency.
            val configDataStore: CborStoreFactory = get(named("ConfigDataStore"))
            val offerRepoCache: OfferRepoRecord = get()
            val sessionSettingsProvider: SessionSettingsProvider = get()
            ApiNetworkConfigManager(
                configDataStore,
                offerRepoCache,
                sessionSettingsProvider,
            )
        }
    }
}
