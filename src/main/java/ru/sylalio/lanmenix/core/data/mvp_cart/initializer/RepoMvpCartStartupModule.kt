/*
 * Registers the cart, checkout and marker singletons for dependency injection through a Koin lazy
 * module exposed as a StartupModule. Each single is built once, on first lookup, and its
 * constructor arguments are resolved by type from the container, so the order of the definitions
 * does not matter. The two checkout repositories feed CartStore, which in turn backs the cart item
 * source and the marker classes.
 */
package ru.sylalio.lanmenix.core.data.mvp_cart.initializer

import app.cart4.CartItemSource
import cart.CartRepository
import app.cart4.CartStore
import app.cart4.CartUpdateInteractorImpl
import app.mapper5.CartMapperModule
import checkout.CheckoutInitialRepository
import app.cart.data.CheckoutRepository
import checkout2.CheckoutInitialRepositoryImpl
import checkoutdata.CheckoutRepositoryImpl
import marker.ClickLambda
import marker.MarkerAggregator
import marker.MarkerAggregatorImpl
import app.markers.MarkerSource
import marker.MarkerSourceImpl
import app.markers.MarkerTarget
import org.koin.dsl.lazyModule
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.di.StartupModule

internal class RepoMvpCartStartupModule : StartupModule {

    /**
     * Koin resolves each get() by its declared type only when an instance is first requested, so a
     * missing binding fails then, not at registration.
     */
    override val module = lazyModule {
        single<CheckoutRepository> {
            CheckoutRepositoryImpl(
                networkApi = get(),
                dbClient = get(),
                recommendationRemote = get(),
                fastDeliveryRepository = get(),
                mapperStrategy = get(),
                remoteConfig = get(),
                userRepository = get(),
                promoRepository = get(),
            )
        }
        single<CheckoutInitialRepository> {
            CheckoutInitialRepositoryImpl(
                remote = get(),
                userRepository = get(),
                mapperStrategy = get(),
            )
        }
        // Receives the same CheckoutRepository and CheckoutInitialRepository singletons that other
        // consumers of this module get.
        single<CartRepository> {
            CartStore(
                userRepository = get(),
                checkoutRepository = get(),
                checkoutInitialRepository = get(),
                favouritesRepository = get(),
                discountProvider = get(),
            )
        }
        single<CartItemSource> {
            CartUpdateInteractorImpl(cartRepo = get())
        }
        // Registered as a MapperModule qualified by its concrete type
        with(MapperModule) {
            mapperModule { CartMapperModule() }
        }
        single<MarkerAggregator> {
            MarkerAggregatorImpl(
                markerRepository = get<CheckoutInitialRepository>(),
                cartRepository = get<CartRepository>(),
            )
        }
        single<MarkerSource> {
            MarkerSourceImpl(
                regionRepository = get<RegionRepository>(),
                cartRepository = get<CartRepository>(),
            )
        }
        single<MarkerTarget> {
            // Receives the MarkerSource singleton defined above along with the cart repository.
            ClickLambda(
                cartRepository = get(),
                markerSource = get(),
            )
        }
    }
}
