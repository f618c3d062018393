package ru.sylalio.lanmenix.core.network.fastdelivery.initializer

import app.network.NetworkConfig
import du.lazyModule
import id0.NetworkClient
import id0.NetworkClientImpl
import ru.sylalio.lanmenix.di.StartupModule
import ut.Module

internal class FastDeliveryNetworkStartupModule : StartupModule {
    override val module: Module = lazyModule {
        // One shared NetworkClient per container; it is built from whatever NetworkConfig is
        // already registered, so that binding must exist first.
        single<NetworkClient> { NetworkClientImpl(get<NetworkConfig>()) }
    }
}
