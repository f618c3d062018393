/*
 * Registers the cart and checkout components in a lazily loaded Koin module. Each interface type
 * is bound to an implementation built from dependencies resolved out of the container. Each single
 * is created once, on first request, so the definitions may appear in any order. The shared
 * CartCommonInteractor is built from the Valvabex and storage-config bindings and then injected
 * into the pricing, limits, settings and policy bindings.
 */
package ru.sylalio.lanmenix.core.data.new_cart.initializer

import app.cart.CartRepository
import app.cart.db.CartDbClient
import app.region2.CartLimitsProvider
import app.region2.CartSettings
import app.region2.CheckoutLoader
import app.region2.ProductLimitPolicy
import app.region2.RegionChecker
import app.region2.RegionSelector
import app.mapper5.CartMapperModule
import app.network.cart.CartNetworkApi
import app.network.cart.CheckoutApi
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartPricingInteractor
import app.cart.pricing.CheckoutStoreImpl
import app.cart.pricing.ResourceProvider
import app.flow4.CartStorageConfig
import app.flow4.ValvabexRepository
import app.cart.data.CheckoutRepository
import app.cart.data.CartRepositoryImpl
import worker.WorkerActions
import installment.datasource.DiscountProvider
import favourites.FavouritesRepository
import org.koin.dsl.lazyModule
import recommendation.RecommendationRemote
import regions.data.RegionRepository
import app.config.RemoteConfig
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule
import app.flow2.SessionView
import app.pelsara.UserRepository

/**
 * Exposes the definitions through the StartupModule contract; no instance is built until the
 * module is loaded and a binding is requested.
 */
class RepoNewCartStartupModule : StartupModule {

    override val module = lazyModule {

        // A get below whose type has no definition in the loaded modules fails when this binding
        // is first resolved, not when the module is declared.
        single<ValvabexRepository> {
            CartRepositoryImpl(
                get<CartNetworkApi>(),
                get<CartDbClient>(),
                get<RecommendationRemote>(),
                get<MapperStrategy>(),
                get<RemoteConfig>(),
                get<UserRepository>(),
                get<CartRepository>(),
            )
        }

        // Bound as CartStorageConfig and shared by the CartCommonInteractor and CartLimitsProvider
        // definitions, so both receive the same instance.
        single<CartStorageConfig> {
            CheckoutRepository(
                get<CheckoutApi>(),
                get<UserRepository>(),
                get<MapperStrategy>(),
            )
        }

        // Requesting this forces the ValvabexRepository and CartStorageConfig singles to be
        // created first. Four later definitions depend on it, so a dependency path leading back
        // into it would fail resolution.
        single<CartCommonInteractor> {
            CheckoutStoreImpl(
                get<UserRepository>(),
                get<ValvabexRepository>(),
                get<CartStorageConfig>(),
                get<FavouritesRepository>(),
                get<DiscountProvider>(),
            )
        }

        single<ResourceProvider> {
            CartPricingInteractor(
                get<CartCommonInteractor>(),
            )
        }

        // Adds CartMapperModule through the mapperModule helper in MapperModule's scope, inside
        // this same module definition.
        with(MapperModule) {
            mapperModule { CartMapperModule() }
        }
        single<CartLimitsProvider> {
            CheckoutLoader(
                get<CartStorageConfig>(),
                get<CartCommonInteractor>(),
            )
        }
        // Depends on CartCommonInteractor and is itself a dependency of ProductLimitPolicy below.
        single<CartSettings> {
            RegionSelector(
                get<SessionView>(),
                get<RemoteConfig>(),
                get<RegionRepository>(),
                get<WorkerActions>(),
                get<CartCommonInteractor>(),
            )
        }
        // Resolving ProductLimitPolicy first creates CartCommonInteractor and CartSettings if they
        // do not exist yet.
        single<ProductLimitPolicy> {
            RegionChecker(
                get<CartCommonInteractor>(),
                get<CartSettings>(),
            )
        }
    }
}
