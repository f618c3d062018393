package ru.sylalio.lanmenix.main.initializer

import app.lanravex.LanraVexViewModel
import mainscreen.services.GetMainServicesUseCase
import mainscreen.services.PopupBannerLoader
import mainscreen.services.UpdateBannerInfoUseCase
import main.screen.MainScreen
import mainscreenimpl.ProductClickListenerImpl
import mainscreen.MainScreenFactory
import app.firstaidkit2.MainFirstAidKitPresenter
import app.main.MainScreenModel
import base.BaseScreenModel
import bdui.AssetBduiLoader
import bdui.BduiJsonParser
import bdui.RemoteConfigSource
import app.offers.cart.CartOffersStrategy
import app.mainservices.MainServicesViewModel
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import kb0.SettingsDispatcher
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.main.bottomsheet.chengeregion.ChangeRegionViewModel
import ru.sylalio.lanmenix.main.garlavik.SbSpasiboScreenModel
import prefs.SberSpasiboPrefs
import app.pickuppoints.cache.FastDeliveryRepo
import ru.sylalio.lanmenix.main.MainScreen as HomeScreen
import productclick.ProductClickListener
import promo3.SearchState

class MainStartupModule : StartupModule {

    /**
     * lazyModule defers building these definitions until the module is loaded, and every entry is
     * a factory, so no instance is shared between injections.
     */
    override val module: LazyModule = lazyModule {

        // The banners' advertiser sheet (the profile's discounts screen opens it).
        factory<ProductClickListener> { ProductClickListenerImpl() }
        // Not bound: navigation.CellRecord and its Impl class exist nowhere, and nothing built injects them.
        // factory<CellRecord> { CellRecordImpl() }

        // The home tab's root screen (MainContainerScreen's MAIN tab).
        single<MainScreenFactory> { MainScreenFactory { HomeScreen() } }

        // NeonDataSource is tied to the NeonClient binding explicitly, so a second client type
        // cannot be picked by inference.
        // Not bound: maindata.NeonDataSource / MainDataLoader exist nowhere, and nothing injects them.
        // factory { NeonDataSource(get<NeonClient>()) }
        // factory { MainDataLoader(get(), get(), get()) }

        // Not bound here: MainContainerStartupModule binds it as InformerScreenModel, the type the container injects.
        // factoryOf(::InformerViewModel)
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

        // The seventh argument is the IO dispatcher, bound under SettingsDispatcher; an unqualified get() there
        // would resolve a different instance or fail.
        factory {
            MainServicesViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named<SettingsDispatcher>()),
                get()
            )
        }

        // Not bound: catalogue.CatalogueViewModel exists nowhere, and nothing injects it.
        // factoryOf(::CatalogueViewModel)

        // popupId comes from params[0], so callers must pass it with parametersOf; resolving
        // without parameters fails at creation time, not at startup.
        factory { params ->
            ChangeRegionViewModel(
                regionId = params[0],
                repoCommon = get(),
                repoFastDelivery = get<FastDeliveryRepo>(),
                repoRegions = get(),
                remoteConfig = get(),
                workerActions = get(),
            )
        }


        // Not bound: config.ModuleConfig exists nowhere, and nothing injects it.
        // factory { ModuleConfig(get(), get()) }
        // MainScreen is a factory, so every injection builds a new screen; each strategy presenter
        // is looked up by its class's simple name, so renaming one of those classes changes the
        // qualifier and breaks resolution unless the binding is renamed too.
        // The home page's block layout (BDUI; loaded only while the remote flag is on).
        factory<BaseScreenModel> { MainScreenModel(AssetBduiLoader(), RemoteConfigSource(get()), BduiJsonParser(get(), get()), get()) }
        factory { MainFirstAidKitPresenter(get(), get(), get(), get(), get()) }
        // The partner-loyalty sheet (SbSpasiboBottomSheetScreen): its model and what it records.
        factory { SbSpasiboScreenModel(get(), get()) }
        single { SberSpasiboPrefs(get()) }
        // The partner-bonuses sheet's model (SberBonusesBottomSheetDialogScreen).
        factory { ru.sylalio.lanmenix.maincontainer.screenmodel.SbBonusesScreenModel(get()) }
        factory {
            MainScreen(
                repoUser = get(),
                remoteConfig = get(),
                promoScreenModel = get { parametersOf(SearchState.Main.INSTANCE) },
                addressCardScreenModel = get(),
                mainServicesScreenModel = get(),
                bannersScreenModel = get(),
                mainBlocksScreenModel = get(),
                aidKitMainScreenScreenModel = get(),
                // strategy presenters are bound under the simple name of their strategy class
                dailyProductListScreenModel = get(named(CartOffersStrategy.Daily::class.java.simpleName)),
                wowSalesProductListScreenModel = get(named(CartOffersStrategy.WowSalesStrategy::class.java.simpleName)),
                isgProductListScreenModel = get(named(CartOffersStrategy.ExpiringGoodsStrategyContract::class.java.simpleName)),
                mainSpecialListScreenModel = get(named(CartOffersStrategy.RecommendedOffersStrategy::class.java.simpleName)),
            )
        }
    }
}
