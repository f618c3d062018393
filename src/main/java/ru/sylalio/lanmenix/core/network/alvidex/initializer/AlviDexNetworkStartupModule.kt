package ru.sylalio.lanmenix.core.network.alvidex.initializer

import app.network.NetworkConfig
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import app.alvidex.AlviDexApi
import app.alvidex.AlviDexRemoteDataSource

class AlviDexNetworkStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // Bound as AlviDexApi, so all consumers share one AlviDexRemoteDataSource;
        // resolving fails unless NetworkConfig is also defined.
        single<AlviDexApi> {
            val config = get<NetworkConfig>()
            AlviDexRemoteDataSource(config)
        }
    }
}
