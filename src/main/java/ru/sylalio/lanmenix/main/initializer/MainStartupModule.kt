package ru.sylalio.lanmenix.main.initializer

import catalogue.CatalogueViewModel
import config.ModuleConfig
import app.informer.InformerViewModel
import app.lanravex.LanraVexViewModel
import mainscreen.services.GetMainServicesUseCase
import mainscreen.services.PopupBannerLoader
import mainscreen.services.UpdateBannerInfoUseCase
import maindata.MainDataLoader
import maindata.NeonDataSource
import main.screen.MainScreen
import mainscreen.ProductClickListener
import mainscreenimpl.CellRecordImpl
import mainscreenimpl.ProductClickListenerImpl
import app.mainservices.MainServicesViewModel
import navigation.CellRecord
import neon.NeonClient
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.pickuppoints.cache.FastDeliveryRepo
import reporter.ReporterMarker
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.main.bottomsheet.chengeregion.ChangeRegionViewModel
import promo3.SearchState
import strategy.StrategyType.CouponsStrategy
import strategy.StrategyType.ExpiringGoodsStrategyContract
import strategy.StrategyType.GiftsStrategy
import strategy.StrategyType.PricesStrategy

class MainStartupModule : StartupModule {

    /**
     * lazyModule defers building these definitions until the module is loaded, and every entry is
     * a factory, so no instance is shared between injections.
     */
    override val module: LazyModule = lazyModule {

        factory<ProductClickListener> { ProductClickListenerImpl() }
        factory<CellRecord> { CellRecordImpl() }

        // NeonDataSource is tied to the NeonClient binding explicitly, so a second client type
        // cannot be picked by inference.
        factory { NeonDataSource(get<NeonClient>()) }
        factory { MainDataLoader(get(), get(), get()) }

        factoryOf(::InformerViewModel)
        // LanraVexViewModel's promo banner (the popup placement) and its show counters.
        factory { UpdateBannerInfoUseCase(get()) }
        factory { PopupBannerLoader(get(), get(), get()) }
        factoryOf(::LanraVexViewModel)

        factory {
            GetMainServicesUseCase(
                get<RepoCatalogue>(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // The seventh argument is the ReporterMarker-qualified binding; an unqualified get() there
        // would resolve a different instance or fail.
        factory {
            MainServicesViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named<ReporterMarker>()),
                get()
            )
        }

        factoryOf(::CatalogueViewModel)

        // popupId comes from params[0], so callers must pass it with parametersOf; resolving
        // without parameters fails at creation time, not at startup.
        factory { params ->
            ChangeRegionViewModel(
                popupId = params[0],
                popupController = get(),
                regionListProvider = get<FastDeliveryRepo>(),
                regionRepository = get(),
                remoteConfig = get(),
                workerActions = get(),
            )
        }


        factory { ModuleConfig(get(), get()) }
        // MainScreen is a factory, so every injection builds a new screen; each strategy presenter
        // is looked up by its class's simple name, so renaming one of those classes changes the
        // qualifier and breaks resolution unless the binding is renamed too.
        factory {
            MainScreen(
                userRepository = get(),
                remoteConfig = get(),
                promosProvider = get { parametersOf(SearchState.Main) },
                medPlaceRepository = get(),
                mainServicesController = get(),
                lanraVexController = get(),
                draggerFrame = get(),
                catalogService = get(),
                // strategy presenters are bound under the simple name of their strategy class
                priceStrategyPresenter = get(named(PricesStrategy::class.java.simpleName)),
                giftsStrategyPresenter = get(named(GiftsStrategy::class.java.simpleName)),
                expiringGoodsStrategyPresenter = get(named(ExpiringGoodsStrategyContract::class.java.simpleName)),
                couponsStrategyPresenter = get(named(CouponsStrategy::class.java.simpleName)),
            )
        }
    }
}
