/*
 * Registers the cart and checkout network clients as Koin singletons inside a lazily loaded
 * startup module.
 */
package ru.sylalio.lanmenix.core.network.cart.initializer

import app.network.cart.CartNetworkApi
import app.network.cart.CartNetworkService
import app.network.cart.CheckoutApi
import app.network.cart.CheckoutNetworkApi
import cart.network.CartApi2
import cart.network.CartApiClient
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import org.koin.core.module.LazyModule

class CartNetworkStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Each get() resolves the constructor argument by type; a missing registration fails only
        // when the singleton is first requested.
        single<CartApi2> { CartApiClient(get()) }
        single<CartNetworkApi> { CartNetworkService(get()) }
        single<CheckoutApi> { CheckoutNetworkApi(get()) }
    }
}
