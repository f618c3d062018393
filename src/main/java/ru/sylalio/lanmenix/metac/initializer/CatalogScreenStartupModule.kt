package ru.sylalio.lanmenix.metac.initializer

import app.catalogue.offer.CatalogueAnalytics
import app.navigation3.SearchRouter
import app.offers.ui.OfferListingViewModel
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
        factory { params ->
            OfferListingViewModel(
                params[0], params[1], params[3],
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                params[2],
                get(), get(named(ScreenTag::class.java.simpleName)), get(), get(), get(), get(),
            )
        }
    }
}
