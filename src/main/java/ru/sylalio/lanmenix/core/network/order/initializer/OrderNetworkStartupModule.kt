/*
 * Registers the order API in a lazily loaded Koin module.
 */
package ru.sylalio.lanmenix.core.network.order.initializer

import app.network.NetworkConfig
import app.order.OrderApi
import app.order.OrderApiClient
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class OrderNetworkStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // Koin keeps one OrderApiClient, built on first request from the NetworkConfig already
        // registered in the container.
        single<OrderApi> {
            OrderApiClient(
                get<NetworkConfig>(),
            )
        }
    }
}
