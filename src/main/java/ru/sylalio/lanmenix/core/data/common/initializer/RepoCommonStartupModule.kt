/*
 * Builds the common data-layer Koin module: the common mapper, the cache config, and the
 * repositories for updates, popup messages, location, app version and price legal warnings. Most
 * bindings are singletons created on first request, and their dependencies are resolved by type
 * from the container at that moment. The discount-rules cache is a factory and is built anew for
 * each request. Several interfaces are bound by resolving an existing binding, so every such name
 * shares one instance.
 */
package ru.sylalio.lanmenix.core.data.common.initializer

import android.content.Context
import api.models.AppInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import cache.CacheConfig
import cacheimpl.CacheConfigImpl
import app.flow2.AppVersionProvider
import app.flow2.ExpressMessageRepo
import app.flow2.LocationChecker
import app.flow2.LocationRequester
import app.flow2.NetworkPriceLegalWarningSource
import app.flow2.PopupController
import app.flow2.PriceLegalWarningSource
import app.flow2.SessionView
import app.flow2.UpdateRepository
import app.flow2.VersionProvider
import app.config.RemoteConfig
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.offers.OfferDbClient
import mappers.CommonMapper
import app.messages.MessageDbClient
import app.offer2.OfferNetworkClient
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import di.PushSettingsSource
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.DownloadClient
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import session.SessionSettingsProvider
import analytics4.AnalyticsManager
import kotlinx.serialization.json.Json

internal class RepoCommonStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        mapperModule { CommonMapper() }
        // CacheConfigImpl is shared; NetworkPriceLegalWarningSource below receives this same
        // instance.
        single<CacheConfig> { CacheConfigImpl(get<RemoteConfig>(), get<Json>()) }
        // Each request builds a new cache; a CoroutineScope in the first parameter is passed in, otherwise
        // the no-argument constructor is used.
        factory<DiscountRules> { params -> if (params.isEmpty()) ScopedJobCache() else ScopedJobCache(params.get<CoroutineScope>(0)) }
        // The dispatcher is looked up under the qualifier named<PushSettingsSource>(), so only a
        // dispatcher registered with that same qualifier satisfies it. The arguments are
        // positional and must stay in constructor order.
        single<SessionView> {
            UpdateRepository(
                get<AppInfoProvider>(),
                get<DownloadClient>(),
                get<OfferDbClient>(),
                get<PreferencesClient>(),
                get<RemoteConfig>(),
                get<CoroutineDispatcher>(named<PushSettingsSource>()),
                get<MapperStrategy>(),
                get<SessionSettingsProvider>(),
            )
        }
        // ExpressMessageRepo is created once here; the two message aliases below return this same
        // instance rather than building their own.
        single<PopupController> {
            ExpressMessageRepo(
                get<RemoteConfig>(),
                get<Json>(),
                get<MessageDbClient>(),
                get<MapperStrategy>(),
                get<AnalyticsManager>()
            )
        }
        // LocationChecker gets the container's Context; the two location aliases below resolve
        // this binding, so all three names share one LocationChecker.
        single<LocationRequester> { LocationChecker(get<Context>()) }
        // The city list's and the address map's names for the same device location (LocationRequester extends both).
        single<rr.LocationManager> { get<LocationRequester>() }
        single<repository.LocationManager> { get<LocationRequester>() }
        // The city list's and the address map's names for the popup messages (PopupController extends both).
        single<rr.MessagesRepo> { get<PopupController>() }
        single<repository.MessagesRepository> { get<PopupController>() }
        single<VersionProvider> { AppVersionProvider(get<NetworkConfigManager>()) }
        single<PriceLegalWarningSource> {
            NetworkPriceLegalWarningSource(
                get<CacheConfig>(),
                get<MapperStrategy>(),
                get<OfferNetworkClient>()
            )
        }
    }
}
