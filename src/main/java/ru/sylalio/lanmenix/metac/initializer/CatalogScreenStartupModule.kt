package ru.sylalio.lanmenix.metac.initializer

import app.catalogue.offer.CatalogueAnalytics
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
 * search openers its deep links use.
 */
class CatalogScreenStartupModule : StartupModule {
    override val module = lazyModule {
        single<CatalogScreenFactory> { MetaCatalogScreenFactory() }
        single<ProductScreenFactory> { OfferScreenFactory() }
        single<PromotionScreenFactory> { PromoScreenFactory() }
        single<SearchNavigator> { CatalogueSearchNavigator() }
        single { CatalogueAnalytics(get(), get()) }
        factory { MetaCategoryStarterViewModel(get(), get()) }
    }
}
