/*
 * Registers, as a lazily loaded Koin module, how the meta category objects are built and how long
 * each one lives. Factories build a new object on every lookup. Singles are shared across the
 * whole container. Definitions in the screen scope exist once per scope opened for a
 * MetaCategoryScreenCompose. Within that scope, a ViewportConfig holds the category id that the
 * loaders and the listing view model read. Both view models get the same scoped state holder,
 * loaders and catalogue interactor, so they share state for that screen.
 */
package ru.sylalio.lanmenix.metac.initializer

import bz0.ScreenComponent
import bz0.ScreenTag
import cp0.Repository
import cp0.RepositoryImpl
import ep0.ViewportConfig
import data.providers.MetaCategoriesViewModel
import app.neon.NeonReporter
import app.config.RemoteConfig
import app.meta.offers.MetaCategoryViewModel as MetaListingViewModel
import app.catalogue.offer.ListingViewModel as MetaCartInteractor
import app.catalogue.offer.OfferAvailabilityNotifier as MetaCatalogueInteractor
import app.catalogue.offer.CatalogueAnalytics as MetaCategoryAnalytics
import app.catalogue.offer.MetaCategoryViewModel as MetaCategoryLoader
import app.catalogue.offer.MetaInteractor as MetaCategoryStateHolder
import app.catalogue.offer.FavouritesToggle as MetaFavouritesInteractor
import app.catalogue.offer.FiltersLoader as MetaFiltersLoader
import app.catalogue.offer.MetaOffersViewModel as MetaListingLoader
import app.catalogue.offer.MetaCategoryLoader as MetaOffersLoader
import app.catalogue.offer.RecommendationsViewModel as MetaRecommendationsInteractor
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.format.ToastHelper
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.metac.screens.category.CategoryViewModel
import ru.sylalio.lanmenix.metac.screens.category.MetaCategoryScreenCompose
import ru.sylalio.lanmenix.metac.screens.starter.MetaCategoryStarterViewModel
import app.core.App
import app.banner.BannerRepository
import neon.EventDataHolder
import analytics4.AnalyticsManager
import kotlinx.serialization.json.Json as ExperimentsClient

class MetaStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Each request gets a new RepositoryImpl, so no state is shared through the Repository
        // binding.
        factory<Repository> { RepositoryImpl() }

        factory { MetaCategoryStarterViewModel(get(), get()) }

        // There is one instance per Koin container, and every screen scope below that asks for it
        // receives this same object.
        single { MetaCategoryAnalytics(get(), get()) }

        // MetaCartInteractor, MetaRecommendationsInteractor and MetaFavouritesInteractor are also
        // singles, so they outlive any single category screen.
        single { MetaCartInteractor(get(), get(), get(), get(), get()) }

        single { MetaRecommendationsInteractor(get(), get(), get(), get()) }

        single { MetaFavouritesInteractor(get()) }

        // Dependencies living as long as a single meta category screen
        scoped@ Unit
        // Each definition here is built at most once per scope tied to a MetaCategoryScreenCompose
        // and is dropped when that scope closes, so two open screens each get their own copies.
        scope<MetaCategoryScreenCompose> {
            // The id comes from the lookup parameters, so the first request in a scope must pass
            // it. After that the instance is cached, and later get<ViewportConfig>() calls without
            // parameters return it.
            scoped { (id: Int) -> ViewportConfig(id) }

            scoped { MetaCategoryStateHolder() }

            scoped { MetaCatalogueInteractor(get(), get(), get(), get(), get()) }

            // The category, offers, filters and listing loaders all take the id from the same
            // cached ViewportConfig, so in a scope opened with id 42 all four are built for 42.
            scoped { MetaCategoryLoader(get<ViewportConfig>().id, get()) }

            scoped { MetaOffersLoader(get<ViewportConfig>().id, get()) }

            scoped { MetaFiltersLoader(get<ViewportConfig>().id, get()) }

            scoped { MetaListingLoader(get<ViewportConfig>().id, get(), get()) }

            scoped { MetaCategoriesViewModel(get()) }

            // Because the state holder, loaders and catalogue interactor are scoped, this view
            // model works on the same instances as CategoryViewModel below.
            scoped {
                val id = get<ViewportConfig>().id
                val listingLoader: MetaListingLoader = get()
                val cartInteractor: MetaCartInteractor = get()
                val stateHolder: MetaCategoryStateHolder = get()
                val categoryLoader: MetaCategoryLoader = get()
                val favouritesInteractor: MetaFavouritesInteractor = get()
                val catalogueInteractor: MetaCatalogueInteractor = get()
                // The qualifier is the simple name of ScreenTag, so a ScreenComponent must be
                // registered under that same name.
                val screenComponent: ScreenComponent = get(named(ScreenTag::class.java.simpleName))
                val offersLoader: MetaOffersLoader = get()
                val analytics: MetaCategoryAnalytics = get()
                val neonReporter: NeonReporter = get()
                val remoteConfig: RemoteConfig = get()
                val bannerRepository: BannerRepository = get()
                MetaListingViewModel(
                    id,
                    screenComponent,
                    listingLoader,
                    cartInteractor,
                    stateHolder,
                    offersLoader,
                    favouritesInteractor,
                    bannerRepository,
                    catalogueInteractor,
                    analytics,
                    neonReporter,
                    remoteConfig,
                    categoryLoader,
                )
            }

            // This view model never receives the id directly. It reaches the category only through
            // the scoped loaders, which already carry it.
            scoped {
                val stateHolder: MetaCategoryStateHolder = get()
                val catalogueInteractor: MetaCatalogueInteractor = get()
                val analytics: MetaCategoryAnalytics = get()
                // ExperimentsClient is an alias for kotlinx.serialization's Json, so this resolves
                // whichever Json instance the container binds.
                val experimentsClient: ExperimentsClient = get()
                val analyticsManager: AnalyticsManager = get()
                val filtersLoader: MetaFiltersLoader = get()
                val listingLoader: MetaListingLoader = get()
                val categoryLoader: MetaCategoryLoader = get()
                val offersLoader: MetaOffersLoader = get()
                val app: App = get()
                val toastHelper: ToastHelper = get()
                val eventDataHolder: EventDataHolder = get()
                CategoryViewModel(
                    stateHolder,
                    catalogueInteractor,
                    analytics,
                    experimentsClient,
                    analyticsManager,
                    app,
                    toastHelper,
                    filtersLoader,
                    eventDataHolder,
                    listingLoader,
                    categoryLoader,
                    offersLoader,
                )
            }
        }
    }
}
