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

        // Each single is created once, on first request; its get() calls resolve then, not at
        // module load.
        single<DeliveryRepository> {
            DeliveryRepositoryImpl(
                networkClient = get(),
                cartApi = get(),
                orderApi = get(),
                paymentReportRepo = get(),
                prefs = get(),
                experimentsClient = get(),
                mapper = get(),
                configProvider = get(),
                deliveryOptionsListCache = get()
            )
        }

        single<FastDeliveryRepo> {
            FastDeliveryAddressRepository(
                networkClient = get(),
                prefs = get(),
                experimentsClient = get(),
                remoteConfig = get(),
                catalogueNetworkClient = get(),
                configStore = get(),
                cartDbClient = get(),
                offerDbClient = get(),
                mapper = get(),
                regionsRepository = get(),
            )
        }

        // Resolves the DeliveryRepository singleton bound above, so both share one instance.
        single<DeliveryIntervalSource> {
            DeliveryIntervalRepository(
                avcInteractor = get(),
                regionsRepository = get(),
                deliveryRepository = get(),
            )
        }

        single<ListCache> {
            PickupPointsCache(
                config = get(),
                mapper = get(),
                orderApi = get(),
                discountRules = get(),
            )
        }


        // Qualified by name because several modules bind MapperModule; without it the bindings
        // would clash.
        single<MapperModule>(named<DeliveryMapperModule>()) {
            DeliveryMapperModule()
        }
    }
}
