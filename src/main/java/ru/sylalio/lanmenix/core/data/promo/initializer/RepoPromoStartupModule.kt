/*
 * Registers promo, personal promo code, installment price and discount classes in a lazily loaded
 * Koin module. It adds one mapper and four singletons, each bound only to its interface. Each
 * get() finds its constructor argument by type in the Koin graph. DiscountProviderImpl receives
 * the InstallmentDataSource singleton declared just above it.
 */
package ru.sylalio.lanmenix.core.data.promo.initializer

import app.mapper.PromoMapperModule
import org.koin.dsl.lazyModule
import installment.datasource.DiscountProvider
import installment.datasource.DiscountProviderImpl
import installment.datasource.InstallmentDataSource
import installment.datasource.PersonalPromoCodeRepository
import installment.datasource.PriceProviderImpl
import installment.datasource.PromoCoordinator
import installment.datasource.PromoRepositoryImpl
import installment.datasource.PromoRepositoryImpl2
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule

class RepoPromoStartupModule : StartupModule {

    /**
     * The definitions join the graph only once Koin loads its lazy modules. Each singleton is
     * built on its first lookup, not when the module loads.
     */
    override val module = lazyModule {
        // Mapper registered as MapperModule, qualified by its own type
        with(MapperModule) {
            mapperModule { PromoMapperModule() }
        }

        // If any constructor argument type has no binding in a loaded module, Koin throws when
        // PromoCoordinator is first requested.
        single<PromoCoordinator> {
            PromoRepositoryImpl2(
                promocodeDbClient = get(),
                networkClient = get(),
                mapperStrategy = get<MapperStrategy>(),
                remoteConfig = get(),
                repoRegions = get(),
                json = get(),
                cacheManager = get()
            )
        }

        single<PersonalPromoCodeRepository> {
            PromoRepositoryImpl(
                networkClient = get(),
                dbClient = get(),
                mapperStrategy = get(),
                repoFirebase = get()
            )
        }

        single<InstallmentDataSource> {
            PriceProviderImpl(
                cacheConfig = get(),
                networkClient = get(),
                mapperStrategy = get(),
                jobManager = get()
            )
        }

        // installmentDataSource is the shared PriceProviderImpl, so this class and other
        // InstallmentDataSource users see the same instance.
        single<DiscountProvider> {
            DiscountProviderImpl(
                networkClient = get(),
                mapperStrategy = get(),
                installmentDataSource = get(),
                frc = get()
            )
        }
    }
}
