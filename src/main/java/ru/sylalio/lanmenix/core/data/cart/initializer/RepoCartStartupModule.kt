/*
 * Registers two cart repository implementations in a lazily loaded Koin module, under the cart_v4
 * and cart_v3 names. It also registers an unnamed CartRepository router built from both plus the
 * remote config, and unqualified lookups of CartRepository resolve to that router. The offers
 * interactor and availability checker are singletons wired on top of the router. The cart mapper
 * module is added last.
 */
package ru.sylalio.lanmenix.core.data.cart.initializer

import analytics4.AnalyticsManager
import app.coroutine.ApiClientImpl
import availability.CartAvailability
import app.cart.availability.CartAvailabilityChecker
import app.cart.availability.Loader
import app.cart.CartRepository
import app.cart.CartRepository2
import app.cart.CartRepositoryRouter
import cart.CartRepositoryV4
import app.network.cart.CartNetworkApi
import app.cart.db.CartDbClient
import app.mapper2.CartMapperModule
import cart.network.CartApi2
import app.config.RemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import app.pickuppoints.cache.FastDeliveryRepo
import norvovo.PelsaRaApiClient
import logging.Logger
import address.repository.NetworkClient
import cart.offers.AvcInteractor
import cart.offers.CartOffersInteractor
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.binds
import org.koin.dsl.lazyModule
import app.order.repo2.LocalPaymentSource
import app.prefs.PreferencesClient
import pillboxdomain.CartProductInfoLoader
import kb0.DefaultDispatcher
import di.PushSettingsSource
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule
import app.pelsara.UserRepository

/**
 * Exposes its definitions through the StartupModule contract; each single below is built once, the
 * first time it is requested.
 */
class RepoCartStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
            // These qualifiers are held in locals so the named definitions and the router's
            // lookups use identical values. If they differed, the router's dependencies could not
            // be resolved.
            val cartV4Qualifier = named("cart_v4")
            val cartV3Qualifier = named("cart_v3")

            // Both versioned repositories take the same shared clients and mapper.
            // coroutineContext and pushSenderScope are two different CoroutineDispatcher bindings,
            // selected by the DefaultDispatcher and PushSettingsSource qualifiers.
            single<CartRepository>(cartV4Qualifier) {
                CartRepositoryV4(
                    cartApi = get<CartNetworkApi>(),
                    offersApi = get<OfferNetworkClient>(),
                    featuresApiClient = get<PelsaRaApiClient>(),
                    cartDbClient = get<CartDbClient>(),
                    offerDbClient = get<OfferDbClient>(),
                    cartProductInfoLoader = get<CartProductInfoLoader>(),
                    localPaymentSource = get<LocalPaymentSource>(),
                    prefs = get<PreferencesClient>(),
                    logger = get<Logger>(),
                    analyticsManager = get<AnalyticsManager>(),
                    fastDeliveryRepo = get<FastDeliveryRepo>(),
                    apiClient = get<ApiClientImpl>(),
                    coroutineContext = get<CoroutineDispatcher>(qualifier = qualifier<DefaultDispatcher>()),
                    pushSenderScope = get<CoroutineDispatcher>(qualifier = qualifier<PushSettingsSource>()),
                    mapper = get<MapperStrategy>(),
                    remoteConfig = get<RemoteConfig>(),
                    userRepository = get<UserRepository>(),
                )
            }

            // Unlike v4, this uses CartApi2 together with NetworkClient. It takes sessionState,
            // with its type inferred from the constructor, instead of userRepository.
            single<CartRepository>(cartV3Qualifier) {
                CartRepository2(
                    cartApi = get<CartApi2>(),
                    offersApi = get<OfferNetworkClient>(),
                    networkClient = get<NetworkClient>(),
                    featuresApiClient = get<PelsaRaApiClient>(),
                    cartDbClient = get<CartDbClient>(),
                    offerDbClient = get<OfferDbClient>(),
                    cartProductInfoLoader = get<CartProductInfoLoader>(),
                    localPaymentSource = get<LocalPaymentSource>(),
                    prefs = get<PreferencesClient>(),
                    logger = get<Logger>(),
                    analyticsManager = get<AnalyticsManager>(),
                    fastDeliveryRepo = get<FastDeliveryRepo>(),
                    apiClient = get<ApiClientImpl>(),
                    coroutineContext = get<CoroutineDispatcher>(qualifier = qualifier<DefaultDispatcher>()),
                    pushSenderScope = get<CoroutineDispatcher>(qualifier = qualifier<PushSettingsSource>()),
                    mapper = get<MapperStrategy>(),
                    remoteConfig = get<RemoteConfig>(),
                    sessionState = get(),
                )
            }

            // Any unnamed get of CartRepository, including those in the definitions below,
            // receives this router rather than either version directly.
            single<CartRepository> {
                CartRepositoryRouter(
                    repoV4Cart = get(cartV4Qualifier),
                    repoV3Cart = get(cartV3Qualifier),
                    remoteConfig = get(),
                )
            }

            // cartRepo is the router above; the type of catalogueRepo comes from the constructor
            // parameter.
            single<AvcInteractor> { CartOffersInteractor(
                cartRepo = get(),
                catalogueRepo = get(),
            ) }

            // avc resolves to the AvcInteractor singleton declared just above, sharing its
            // instance. The login's cart-same-after-sync check asks for the same checker as Loader.
            single<CartAvailability>() {
                // repoCart also resolves to the router registered above.
                CartAvailabilityChecker(
                    repoCart = get(),
                    repoCalalogue = get(),
                    avcInteractor = get(),
                )
            } binds arrayOf(Loader::class)

            // with makes MapperModule the receiver so its mapperModule can be called here,
            // registering a CartMapperModule as part of this module.
            with(MapperModule) {
                mapperModule { CartMapperModule() }
            }
        }
}
