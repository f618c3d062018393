/*
 * Registers the order repository in a lazily loaded Koin module. OrderHistoryRepository is bound
 * as OrderRepository and built once from twelve container dependencies, and the order mappers are
 * added alongside it.
 */
package ru.sylalio.lanmenix.core.data.order.initializer

import app.coroutine.ApiClientImpl
import cache.CacheConfig
import app.flow3.DiscountRules
import app.pickuppoints.cache.ListCache
import logging.Logger
import address.repository.NetworkClient
import session.OfferRepoRecord
import app.order.OrderApi
import app.order.mapper.OrderMapperModule
import app.checkout2.OrderHistoryRepository
import app.checkout2.OrderRepository
import org.koin.dsl.lazyModule
import app.order.repo2.LocalPaymentSource
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule

class RepoOrderStartupModule : StartupModule {

    override val module = lazyModule {
        // Each of these types must be defined in some loaded module; a missing one makes the first
        // request for OrderRepository fail.
        single<OrderRepository> {
            OrderHistoryRepository(
                get<OrderApi>(),
                get<NetworkClient>(),
                get<LocalPaymentSource>(),
                get<PreferencesClient>(),
                get<Logger>(),
                get<ApiClientImpl>(),
                get<MapperStrategy>(),
                get<RemoteConfig>(),
                get<CacheConfig>(),
                get<ListCache>(),
                get<OfferRepoRecord>(),
                get<DiscountRules>(),
            )
        }
        // Contributes OrderMapperModule through MapperModule's mapperModule helper, in the same
        // way the cart module adds its mappers.
        with(MapperModule) {
            mapperModule { OrderMapperModule() }
        }
    }
}
