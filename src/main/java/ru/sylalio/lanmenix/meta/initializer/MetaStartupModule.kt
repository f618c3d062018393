/*
 * Registers the dependency-injection graph for the meta catalogue screen in a lazily loaded Koin
 * module. Helpers without screen state are app-wide singletons. Everything tied to one screen
 * lives in a scope keyed by LoadingStore: three named state flows, an offers loader, a
 * recommendations handler, a screen controller and MetaViewModel. The loader, controller and view
 * model pull the same scoped flows, so a value written by one is seen by the others while that
 * scope lives. The filter, offers and info view models sit outside the scope and resolve from the
 * root graph.
 */
package ru.sylalio.lanmenix.meta.initializer

import ak0.MetaDataSource
import bk0.LoadingStore
import bl0.DeepLinkRouter
import dc0.DispatcherProvider
import f60.PriceFormatter
import fi0.CatalogueType
import fk0.MetaLinkHandler
import fk0.MetaOffersLoader
import fk0.MetaRecommendationsHandler
import fk0.MetaScreenController
import fk0.MetaSettingsProvider
import gj0.OffersDelegate
import gk0.MetaFilterViewModel
import gk0.MetaInfoViewModel
import gk0.MetaOffersViewModel
import gk0.MetaScreenState
import gk0.MetaViewModel
import il0.UserSession
import k50.ProductRepository
import k60.Notifier
import kc0.screenTracker
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import q60.SettingsRepository
import q70.FavoritesInteractor
import qk0.MetaRouter
import r50.CartInteractor
import ss0.ResourceProvider
import tk0.OfferSource
import v70.RegionProvider
import vj0.DefaultGateway
import vj0.Gateway
import zj0.OffersState
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.di.StartupModule

class MetaStartupModule : StartupModule {

    override val module = lazyModule {
        // A factory, so every request for Gateway builds a new DefaultGateway rather than sharing
        // one.
        factory<Gateway> { DefaultGateway() }
        // Singles give one instance each for the whole application, each built from one dependency
        // resolved by type.
        single { MetaDataSource(get()) }
        single { MetaSettingsProvider(get()) }
        single { MetaLinkHandler(get()) }
        // State flows shared by the components living in the meta screen scope
        scope<LoadingStore> {
            // Scoped definitions give one instance per LoadingStore scope, so each new scope
            // starts with loading false, empty offers Data and the Initial screen state. The
            // qualifiers are needed because generic arguments are erased at runtime, so the three
            // MutableStateFlow definitions could not be told apart by type alone.
            scoped(named("isLoadingFlow")) { MutableStateFlow(false) }
            scoped<MutableStateFlow<OffersState>>(named("offersStateFlow")) {
                MutableStateFlow(OffersState.Data())
            }
            scoped<MutableStateFlow<MetaScreenState>>(named("screenStateFlow")) {
                MutableStateFlow(MetaScreenState.Initial)
            }
            scoped {
                val productRepository: ProductRepository = get()
                val regionProvider: RegionProvider = get()
                val catalogue: RepoCatalogue = get()
                val isLoading: MutableStateFlow<Boolean> = get(named("isLoadingFlow"))
                val offersState: MutableStateFlow<OffersState> = get(named("offersStateFlow"))
                val screenState: MutableStateFlow<MetaScreenState> = get(named("screenStateFlow"))
                val dispatchers: DispatcherProvider = get()
                // This tracker always uses the CATALOG key, unlike the view model's tracker, which
                // takes its key from the caller.
                val tracker = screenTracker(CatalogueType.CATALOG.key)
                val metaDataSource: MetaDataSource = get()
                val userSession: UserSession = get()
                // screenState is passed before offersState here, matching the constructor's order
                // rather than the order the flows are fetched in.
                MetaOffersLoader(
                    productRepository,
                    regionProvider,
                    catalogue,
                    isLoading,
                    screenState,
                    offersState,
                    dispatchers,
                    tracker,
                    metaDataSource,
                    userSession
                )
            }
            scoped {
                // The delegate is built inline rather than resolved, so each scope's handler owns
                // its own OffersDelegate tagged with OFFER_RECOMMENDATION_META. The bare get()
                // calls resolve by constructor parameter type.
                MetaRecommendationsHandler(
                    get(),
                    OffersDelegate(
                        get(),
                        get(),
                        get(),
                        get(),
                        false,
                        get(),
                        get(),
                        OfferSource.OFFER_RECOMMENDATION_META,
                        ""
                    )
                )
            }
            scoped {
                // The two state flows must be requested by name. The other arguments resolve by
                // their parameter types.
                MetaScreenController(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(named("offersStateFlow")),
                    get(named("screenStateFlow")),
                    get(),
                    get()
                )
            }
            // Declared inside the scope, so it receives the same flows, loader and controller as
            // its siblings. The caller must pass the screen key as the first parameter, or
            // params.get fails when the view model is created.
            viewModel { params ->
                val tracker = screenTracker(params.get<String>(0))
                val catalogue: RepoCatalogue = get()
                val meta: RepoMeta = get()
                val cartInteractor: CartInteractor = get()
                val favoritesInteractor: FavoritesInteractor = get()
                val notifier: Notifier = get()
                val regionProvider: RegionProvider = get()
                val settingsRepository: SettingsRepository = get()
                val priceFormatter: PriceFormatter = get()
                val resourceProvider: ResourceProvider = get()
                val metaDataSource: MetaDataSource = get()
                val linkHandler: MetaLinkHandler = get()
                val deepLinkRouter: DeepLinkRouter = get()
                val metaRouter: MetaRouter = get()
                val isLoading: MutableStateFlow<Boolean> = get(named("isLoadingFlow"))
                val offersState: MutableStateFlow<OffersState> = get(named("offersStateFlow"))
                val screenState: MutableStateFlow<MetaScreenState> = get(named("screenStateFlow"))
                val offersLoader: MetaOffersLoader = get()
                val screenController: MetaScreenController = get()
                MetaViewModel(
                    tracker,
                    catalogue,
                    meta,
                    cartInteractor,
                    favoritesInteractor,
                    notifier,
                    regionProvider,
                    settingsRepository,
                    priceFormatter,
                    resourceProvider,
                    metaDataSource,
                    linkHandler,
                    metaRouter,
                    isLoading,
                    offersState,
                    screenState,
                    offersLoader,
                    screenController,
                    deepLinkRouter
                )
            }
        }
        // Resolved from the root graph, so it has no access to the scoped flows.
        viewModel { MetaFilterViewModel(get(), get()) }
        // Callers must pass exactly five parameters in this order and with these types. Koin
        // destructures them by position, so a wrong order or type fails when the view model is
        // created.
        viewModel { (screenKey: String, title: String, subtitle: String, count: Int, items: List<String>) ->
            MetaOffersViewModel(
                screenTracker(screenKey),
                title,
                subtitle,
                count,
                items,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Like the filter view model, built from one root-graph dependency and independent of the
        // screen scope.
        viewModel { MetaInfoViewModel(get()) }
    }

}
