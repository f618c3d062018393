package ru.sylalio.lanmenix.metac.initializer

import app.catalogue.offer.CatalogueAnalytics
import app.catalogue.offer.FiltersLoader
import app.catalogue.offer.MetaCategoryLoader
import app.catalogue.offer.MetaCategoryViewModel
import app.catalogue.offer.MetaInteractor
import app.catalogue.offer.MetaOffersViewModel
import app.catalogue.offer.OfferAvailabilityNotifier
import ru.sylalio.lanmenix.metac.screens.category.CategoryViewModel
import ru.sylalio.lanmenix.metac.screens.category.MetaCategoryKey
import ru.sylalio.lanmenix.metac.screens.category.MetaCategoryScreenCompose
import app.category.list.CategoryListViewModel
import app.navigation3.SearchRouter
import app.offers.ui.OfferListingViewModel
import app.promo.PromoScreenModel
import org.koin.core.parameter.parametersOf
import promo3.SearchState
import search.promo.PromoSearchViewModel
import routing.SearchRouterImpl
import locator.ScreenTag
import offerquery.RenrinoBsdInteractor
import org.koin.core.qualifier.named
import app.search2.SearchAnalyticsTracker
import app.search2.SearchViewModel
import catalog.CatalogScreenFactory
import org.koin.dsl.lazyModule
import product.ProductScreenFactory
import promotions.PromotionScreenFactory
import ru.sylalio.lanmenix.catalogue.CatalogueSearchNavigator
import ru.sylalio.lanmenix.catalogue.PromoScreenFactory
import ru.sylalio.lanmenix.offer.OfferScreenFactory
import search.SearchNavigator
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.metac.MetaCatalogScreenFactory
import ru.sylalio.lanmenix.metac.screens.starter.MetaCategoryStarterViewModel

/**
 * The catalogue's entry points that the main container injects: the catalogue tab's factory with
 * the catalogue start's view model and analytics (the same definitions MetaStartupModule holds
 * beside the meta category page, which is not in the build), and the product card, promotion and
 * search openers its deep links use (the product card's model is bound by OfferStartupModule).
 */
class CatalogScreenStartupModule : StartupModule {
    override val module = lazyModule {
        single<CatalogScreenFactory> { MetaCatalogScreenFactory() }
        single<ProductScreenFactory> { OfferScreenFactory() }
        // The toast the card (OfferScreen.ParallaxScreen) shows when its promo code is copied.
        single { toast.ToastManager(get()) }
        // Its screen builder, its browser link opener and its delivery pages.
        single { screenfactory.ScreenFactory() }
        single { weblinks.WebLinkOpener(get()) }
        single<delivery.DeliveryRouter> { delivery.DeliveryPagesRouter(get()) }
        single<PromotionScreenFactory> { PromoScreenFactory() }
        single<SearchNavigator> { CatalogueSearchNavigator() }
        single { CatalogueAnalytics(get(), get()) }
        factory { MetaCategoryStarterViewModel(get(), get()) }
        // The search screen's model and its analytics (their own module is not in the build).
        single { SearchAnalyticsTracker(get()) }
        factory { SearchViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // The product list's model as CatalogueStartupModule binds it (that module is not in the build): the list
        // screen hands the use case, the deep-link flag, its analytics and the UTM source as parameters 0 to 3.
        single { RenrinoBsdInteractor() }
        // The opener of the product lists' own screens (offer lists, filters, search), as CatalogueStartupModule binds it.
        factory<SearchRouter> { SearchRouterImpl() }
        // The meta category page's objects, one scope a page (MetaStartupModule's scope, that module being out of the
        // build): the page's id first (MetaCategoryKey, resolved with the id as its parameter), then its loaders, shared
        // by the header's CategoryViewModel and the page.
        scope<MetaCategoryScreenCompose> {
            scoped { (id: Int) -> MetaCategoryKey(id) }
            scoped { MetaInteractor() }
            scoped { OfferAvailabilityNotifier(get(), get(), get(), get(), get()) }
            scoped { MetaCategoryViewModel(get<MetaCategoryKey>().id, get()) }
            scoped { MetaCategoryLoader(get<MetaCategoryKey>().id, get()) }
            scoped { FiltersLoader(get<MetaCategoryKey>().id, get()) }
            scoped { MetaOffersViewModel(get<MetaCategoryKey>().id, get(), get()) }
            scoped { CategoryViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The page's offer listing: the meta listing model over the page's offers loader, child metas,
            // cart, favourites, banners and the VMT offers locator (SpecialsStartupModule's, under the ScreenTag name).
            scoped { app.catalogue.offer.ListingViewModel(get(), get(), get(), get(), get()) }
            scoped { app.catalogue.offer.FavouritesToggle(get()) }
            scoped {
                app.meta.offers.MetaCategoryViewModel(
                    get<MetaCategoryKey>().id, get(named(ScreenTag::class.java.simpleName)),
                    get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                )
            }
        }
        // The category tree's model (CatalogueStartupModule's binding; that module is not in the build): the screen hands
        // the category's id, name, name chain and deep-link flag as parameters 0 to 3.
        single { app.category.list.CatalogueAnalytics(get()) }
        factory { params -> CategoryListViewModel(params[0], params[1], params[2], params[3], get(), get(), get(), get(), get(), get(), get()) }
        factory { params ->
            OfferListingViewModel(
                params[0], params[1], params[3],
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                params[2],
                get(), get(named(ScreenTag::class.java.simpleName)), get(), get(), get(), get(),
            )
        }
        // The empty search result's model (catalogue/emptysearch/EmptySearchResultScreen), with the promotions block
        // of the empty search, as catalogue/initializer/CatalogueStartupModule (out) binds it.
        factory { PromoSearchViewModel(get(), get(), get<PromoScreenModel> { parametersOf(SearchState.EmptySearch.INSTANCE) }, get()) }
        // The product lists' filters sheet (catalogue/offers/bottomsheet/filters/FiltersBottomSheet), as CatalogueStartupModule binds it.
        factory { ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersViewModel(get(), get()) }
    }
}
