/*
 * Lazily loaded Koin module that registers one shared TalviRioNetworkClient, built from the
 * NetworkConfig taken from the same graph.
 */
package ru.sylalio.lanmenix.core.network.talvirio.initializer

import app.network.NetworkConfig
import app.regularorder.network.TalviRioNetworkClient
import talvirio.TalviRioNetworkClientImpl
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class NetworkTalviRioStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single<TalviRioNetworkClient> {
            // Resolution throws if no NetworkConfig definition is loaded when the client is first
            // requested.
            TalviRioNetworkClientImpl(get<NetworkConfig>())
        }
    }
}
