package ru.sylalio.lanmenix.core.network.cart.initializer

import cartapi.CartApi
import cart.network.CartApiClient
import du.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ut.LazyModule

class CartNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Registered as a single instance; get() resolves the client's dependency from the same
        // module graph.
        single<CartApi> { CartApiClient(get()) }
    }
}
