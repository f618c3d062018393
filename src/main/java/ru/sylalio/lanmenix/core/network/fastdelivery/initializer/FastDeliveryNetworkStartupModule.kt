/*
 * Registers, in a Koin module loaded lazily, one shared FastDeliveryNetworkClient built from the
 * container's NetworkConfig.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.initializer

import app.network.NetworkConfig
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.network.fastdelivery.FastDeliveryNetworkClient
import ru.sylalio.lanmenix.core.network.fastdelivery.FastDeliveryNetworkClientImpl
import ru.sylalio.lanmenix.di.StartupModule

internal class FastDeliveryNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Resolution fails if no NetworkConfig binding exists when the client is first requested.
        single<FastDeliveryNetworkClient> { FastDeliveryNetworkClientImpl(get<NetworkConfig>()) }
    }
}
