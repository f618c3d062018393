/*
 * Collects the user, session, bonus, cache and auto-logout singletons into one Koin lazy module,
 * along with a network mapper registration. Each definition pulls its dependencies with get(), and
 * Koin resolves these when an instance is first requested, so the order of definitions inside the
 * block does not matter. Some definitions are reachable through several interface types, and these
 * all share one instance. The lifecycle and priority overrides only defer to the StartupModule
 * defaults.
 */
package ru.sylalio.lanmenix.core.data.user.initializer

import analytics4.AnalyticsService
import app.coroutine.ApiClientImpl
import app.auth.autologout.AutoLogoutConfig
import branonex.api.BranoNexService
import cache.CacheConfig
import app.cart.db.CartDbClient
import cart.network.CartApi2
import app.order.repo2.OrderRepository
import regiondata.ConfigStore
import app.mapper3.NetworkMapperModule
import app.messages.MessageDbClient
import notification.NotificationApi
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.lazyModule
import app.order.repo2.LocalPaymentSource
import app.prefs.PreferencesClient
import promo5.PromoRemoteSource
import di.PushSettingsSource
import regions.data.RegionRepository
import app.config.RemoteConfig
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.LanmenixKtorConfig
import norvovo.PelsaRaApiClient
import session.state.SessionApi
import session.state.SessionRepository
import session.OfferRepoRecord
import session.SessionSettingsProvider
import analytics4.AnalyticsManager
import app.pelsara.BonusRepository
import app.pelsara.CellInfoBase
import app.pelsara.SberBonusesInteractor
import app.pelsara.SberAvailabilityChecker
import app.pelsara.PharmacyPreferences
import app.pelsara.PelsaRaRepository
import app.pelsara.BasePelsaRaCache
import app.pelsara.UserRepository
import user.UserRepositoryImpl
import app.user.remote.UserRemoteApi
import usersettings.UserSettingsManager

class RepoUserStartupModule: StartupModule {
    override val module: LazyModule = lazyModule {
        // The user over the user API, the preferences and the mappers.
        single<UserRepository> {
            UserRepositoryImpl(
                get<UserRemoteApi>(),
                get<PreferencesClient>(),
                get<MapperStrategy>(),
                get<BranoNexService>(),
                get<PelsaRaApiClient>(),
                get<NotificationApi>(),
                get<address.repository.NetworkClient>(),
                get<SessionApi>(),
            )
        }

        // Binding SessionRepository under OfferRepoRecord and SessionApi as well as its own type
        // means every get<SessionApi>() and get<OfferRepoRecord>() call in this module receives
        // the same single instance.
        single {
            SessionRepository(
                get<PreferencesClient>(),
                get<SessionSettingsProvider>()
            )
        } binds arrayOf(OfferRepoRecord::class, SessionApi::class)

        // The same BonusRepository instance resolves as CellInfoBase or as SberBonusesInteractor.
        // It depends on the UserRepository singleton declared above.
        single<CellInfoBase> {
            BonusRepository(
                get<UserRepository>(),
                get<RemoteConfig>()
            )
        } binds arrayOf(SberBonusesInteractor::class)

        // This is exposed only as PharmacyPreferences, so a request for SberAvailabilityChecker by
        // its concrete type finds no definition here.
        single<PharmacyPreferences> {
            SberAvailabilityChecker(
                get<CartApi2>(),
                get<PreferencesClient>(),
                get<MapperStrategy>()
            )
        }

        // This is bound only to BasePelsaRaCache. It shares the MapperStrategy and
        // PelsaRaApiClient instances that UserRepositoryImpl also receives.
        single<BasePelsaRaCache>{
            PelsaRaRepository(
                get<CacheConfig>(),
                get<MapperStrategy>(),
                get<PelsaRaApiClient>()
            )
        }

        // Registered under the "authorization" qualifier, so consumers must request
        // LanmenixKtorConfig with that same name; an unqualified request will not find it.
        single { UserSettingsManager(get<SessionApi>(), get<OfferRepoRecord>()) }

        // The untyped get() takes its type from the userSettingsManager parameter, so it resolves
        // the unqualified UserSettingsManager singleton declared just above.
        single<LanmenixKtorConfig>(named("authorization")) {
            AutoLogoutConfig(
                userSettingsManager = get(),
            )
        }

        // with(MapperModule) brings mapperModule into scope so it runs inside this module's DSL,
        // and it is handed a lambda that creates NetworkMapperModule.
        with(MapperModule) {
            mapperModule { NetworkMapperModule() }
        }
    }

    /**
     * These overrides only call the StartupModule defaults, so behaviour is unchanged until a body
     * is added.
     */
    override fun onLoaded() {
        super.onLoaded()
    }

    override fun onAdded() {
        super.onAdded()
    }

    override val isInstant: Boolean
        get() = super.isInstant
    override val priority: Int
        get() = super.priority
}
