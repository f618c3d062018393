package ru.sylalio.lanmenix.core.network.branonex.initializer

import branonex.api.BranoNexApiImpl
import branonex.api.BranoNexService
import app.network.NetworkConfig
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class BranoNexNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Registered as a single, so one BranoNexApiImpl is shared; building it needs a
        // NetworkConfig already bound in Koin when first requested.
        single<BranoNexService> { BranoNexApiImpl(get<NetworkConfig>()) }
    }
}
