/*
 * Registers the delivery singletons in a lazily loaded Koin module: the delivery repository, the
 * fast-delivery repository under three types, the delivery interval source, the pickup-point list
 * cache and a qualified mapper module. Each single is built on its first request. Its constructor
 * arguments are resolved through get() using the types of the named parameters, so each of those
 * types must be registered somewhere in the Koin graph by then.
 */
package ru.sylalio.lanmenix.core.data.delivery.initializer

import app.pickuppoints.cache.DeliveryIntervalRepository
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import app.pickuppoints.cache.DeliveryRepositoryImpl
import app.pickuppoints.cache.FastDeliveryAddressRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.pickuppoints.cache.ListCache
import app.pickuppoints.cache.PickupPointsCache
import app.delivery.mapping.DeliveryMapperModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.di.StartupModule

class RepoDeliveryStartupModule : StartupModule {
    override val module = lazyModule {

        // Named arguments tie each get() to one constructor parameter, and that parameter's type
        // decides which binding Koin looks up.
        single<DeliveryRepository> {
            DeliveryRepositoryImpl(
                deliveryNetworkClient = get(),
                cartNetworkClient = get(),
                orderNetworkClient = get(),
                dbClient = get(),
                preferencesClient = get(),
                json = get(),
                mapperStrategy = get(),
                repoFirebase = get(),
                pickupPointsDataSource = get()
            )
        }

        // One FastDeliveryAddressRepository instance backs this binding and both aliases below, so
        // all three types resolve to the same object and share its state.
        single<FastDeliveryRepo> {
            FastDeliveryAddressRepository(
                networkClient = get(),
                prefsClient = get(),
                json = get(),
                repoFirebase = get(),
                appCoroutineScope = get(),
                regionDbClient = get(),
                cartDbClient = get(),
                offerDbClient = get(),
                mapperStrategy = get(),
                repoRegions = get(),
            )
        }
        // The address map's and the region sheet's names for the fast delivery (FastDeliveryRepo extends both).
        single<repository.FastDeliveryRepository> { get<FastDeliveryRepo>() }
        single<rr.FastDeliveryRepository> { get<FastDeliveryRepo>() }

        single<DeliveryIntervalSource> {
            DeliveryIntervalRepository(
                avcInteractor = get(),
                repoRegions = get(),
                repoDelivery = get(),
            )
        }

        single<ListCache> {
            PickupPointsCache(
                cacheConfig = get(),
                mapperStrategy = get(),
                networkClient = get(),
                jobManager = get(),
            )
        }


        // The qualifier named after DeliveryMapperModule keeps this MapperModule binding apart
        // from other MapperModule singletons, such as the one in the favourites module.
        single<MapperModule>(named<DeliveryMapperModule>()) {
            DeliveryMapperModule()
        }
    }
}
