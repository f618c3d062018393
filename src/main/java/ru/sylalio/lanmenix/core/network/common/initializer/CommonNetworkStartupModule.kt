/*
 * Registers a lazily loaded Koin module holding one network data source, built from the
 * NetworkConfig and exposed under two interfaces.
 */
package ru.sylalio.lanmenix.core.network.common.initializer

import api.models.AppInfoProvider
import api.models.NetworkClient
import api.models.NetworkDataSourceImpl
import app.network.NetworkConfig
import org.koin.core.module.LazyModule
import org.koin.dsl.binds
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class CommonNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // One instance serves the common endpoints and the reserve remote config (api.models.NetworkClient).
        single {
            // get resolves NetworkConfig only when this single is first requested, so another
            // module must provide it by then.
            NetworkDataSourceImpl(get<NetworkConfig>())
        } binds arrayOf(AppInfoProvider::class, NetworkClient::class)
    }
}
