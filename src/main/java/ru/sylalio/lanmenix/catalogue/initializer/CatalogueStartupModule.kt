/*
 * Declares a lazily loaded Koin module that registers the catalogue's routers, analytics classes
 * and screen view models. Routers and view models are factories, so each lookup builds a new
 * instance. The keeper and analytics classes are singles, shared by every consumer in the
 * container. View models that need screen-specific values take them from the parameters passed at
 * lookup, and every other dependency is resolved from the container with get().
 */
package ru.sylalio.lanmenix.catalogue.initializer

import categorylist.CategoryListAnalytics
import app.category.list.CategoryListViewModel
import navigation.NavigationRouter
import app.navigation3.SearchRouter
import offerlist.OffersListKeeper
import app.offers.ui.OfferListingViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import promo.PromoAnalytics
import promo.PromoViewModel
import promo.list.PromoListViewModel
import promolistanalytics.PromoListAnalyticsLogger
import app.promo.PromoScreenModel
import search.promo.PromoSearchViewModel
import routing.NavigationRouterImpl
import routing.SearchRouterImpl
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersViewModel
import ru.sylalio.lanmenix.di.StartupModule
import screens.ScreenTag
import app.search2.SearchAnalyticsTracker
import app.search2.SearchViewModel
import promo3.SearchState

class CatalogueStartupModule : StartupModule {

    override val module = lazyModule {

        factory<SearchRouter> { SearchRouterImpl() }

        // Each lookup builds a new router around one dependency that the container resolves.
        factory<NavigationRouter> { NavigationRouterImpl(get()) }

        // A single, so every class that asks for OffersListKeeper shares one instance.
        single { OffersListKeeper(get()) }

        single { SearchAnalyticsTracker(get()) }

        single { CategoryListAnalytics(get()) }

        single { PromoListAnalyticsLogger(get()) }

        single { PromoAnalytics(get()) }

        // Parameters are read by position, not in constructor order. params[0], params[1] and
        // params[3] fill the first three arguments, and params[2] is passed much later. A caller
        // passing parametersOf(a, b, c, d) therefore puts d third and c after the fourteenth
        // argument, and must supply at least four values. One argument is resolved with the
        // ScreenTag simple-name qualifier rather than by type alone.
        factory { params ->
            OfferListingViewModel(
                params[0],
                params[1],
                params[3],
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                params[2],
                get(),
                get(named(ScreenTag::class.java.simpleName)),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory { FiltersViewModel(get(), get()) }

        // The caller must pass four parameters in the order id, name chain, name, deeplink flag,
        // the same order as CategoryListScreenArgs fields.
        factory { params ->
            CategoryListViewModel(
                categoryId = params[0],
                categoryNameChain = params[1],
                categoryName = params[2],
                isDeeplink = params[3],
                categoryRepository = get(),
                promoCoordinator = get(),
                userRepository = get(),
                remoteConfig = get(),
                app = get(),
                toastHelper = get(),
                analytics = get()
            )
        }

        // Only one parameter is expected, the isDiscount value at index 0.
        factory { params ->
            PromoListViewModel(
                appConfig = get(),
                neonClient = get(),
                neonReporter = get(),
                analyticsLogger = get(),
                eventDataHolder = get(),
                isDiscount = params[0]
            )
        }

        // The analytics source comes from the caller. tariffManager uses the same ScreenTag-named
        // qualifier as the offer listing view model.
        factory { params ->
            PromoViewModel(
                analyticsSource = params[0],
                promoCoordinator = get(),
                catalogue = get(),
                cartRepository = get(),
                userRepository = get(),
                regionRepository = get(),
                ratingRepository = get(),
                config = get(),
                configRepository = get(),
                analytics = get(),
                fastDeliveryRepo = get(),
                tariffManager = get(named(ScreenTag::class.java.simpleName)),
                neonReporter = get(),
                eventDataHolder = get(),
                notifyWhenAvailableController = get()
            )
        }

        // Takes no parameters. Every dependency is resolved by type, and each lookup yields a new
        // view model.
        factory {
            SearchViewModel(
                repoCatalogue = get(),
                cartRepository = get(),
                neonReporter = get(),
                analytics = get(),
                discountRules = get(),
                eventDataHolder = get(),
                config = get()
            )
        }

        // PromoScreenModel is resolved with SearchState.EmptySearch as its parameter, so the promo
        // search screen's model is built with that state.
        factory {
            PromoSearchViewModel(
                analytics = get(),
                neonReporter = get(),
                model = get<PromoScreenModel> { parametersOf(SearchState.EmptySearch) },
                config = get()
            )
        }
    }
}
