package ru.sylalio.lanmenix.specials.initializer

import locator.ScreenTag
import locator.ServiceLocator2
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.recommendation.AltCaller
import app.recommendation.Caller
import app.recommendation.CategoryProductsLoader
import app.recommendation.NeonRecommendationOffersLoader
import app.recommendation.RecommendationOffersLoader
import app.recommendation.offer.RecommendationPresenter
import ru.sylalio.lanmenix.di.StartupModule
import servicelocator.OfferServiceLocator
import vmt.offers.nav.DefaultVmtOffersNavigator
import vmt.offers.nav.VmtOffersNavigator
import offermodel.OfferModelImpl
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy

class SpecialsStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // A new navigator is built on every lookup.
        factory<VmtOffersNavigator> { DefaultVmtOffersNavigator() }
        // recommendation dependencies
        single<Caller> {
            // Caller and AltCaller are singletons, so both locators share one instance of each
            // loader.
            RecommendationOffersLoader(
                repoRecommendation = get(),
                repoRegions = get(),
                repoUser = get(),
                repoCart = get(),
                neon = get(),
            )
        }
        single<AltCaller> {
            NeonRecommendationOffersLoader(
                repoRecommendation = get(),
                repoRegions = get(),
                repoCart = get(),
                neon = get()
            )
        }
        single<CategoryProductsLoader> {
            CategoryProductsLoader(
                repoRecommendation = get(),
                repoRegions = get(),
                repoUser = get(),
                repoCart = get(),
                neon = get(),
            )
        }
        // Both locators share the ServiceLocator2 type, so the simple class name of the screen tag
        // is the only key telling them apart; getVmtQualifier must build the same names.
        single<ServiceLocator2>(qualifier = named(ScreenTag::class.java.simpleName)) {
            OfferServiceLocator(
                remoteConfig = get(),
                userRepository = get(),
                preferencesClient = get(),
                caller = get<Caller>(),
                altCaller = get<AltCaller>(),
            )
        }
        // Held out: locator.VmtScreenTag and servicelocator.RecommendationServiceLocator are written nowhere
        // (only the held-out VMT offer models below ask for this locator):
        // single<ServiceLocator2>(qualifier = named(VmtScreenTag::class.java.simpleName)) {
            // RecommendationServiceLocator(
                // remoteConfig = get(),
                // userRepository = get(),
                // preferencesClient = get(),
                // caller = get<Caller>(),
                // altCaller = get<AltCaller>(),
            // )
        // }


        // The specials block under a list (favourites, empty search): parameters are the slot (nullable),
        // the search text and an optional limit, as the screens pass them.
        factory<SpecialListScreenModel<*>>(named(SpecialModelStrategy.Specials::class.java.simpleName)) { params ->
            OfferModelImpl(
                slot = params[0],
                searchText = params[1],
                limit = params[2],
                productIds = emptyList(),
                caller = get<Caller>(),
                cartRepository = get(),
                favourites = get(),
                itemMapper = get(),
            )
        }

        // The VMT sheet's offers: parameters are the slot and the SKU of the offer they stand beside.
        factory<SpecialListScreenModel<*>>(named(SpecialModelStrategy.Vmt::class.java.simpleName)) { params ->
            OfferModelImpl(
                slot = params[0],
                searchText = "",
                limit = null,
                productIds = listOfNotNull(params.getOrNull<String>()),
                caller = get<Caller>(),
                cartRepository = get(),
                favourites = get(),
                itemMapper = get(),
            )
        }

        // Held out until the specials block builds: offermodel.OfferModelParts,
        // loader.ProductListLoader/VmtCategoryLoader, productlist.CategoryModelImpl/CategoryProductListSource/
        // RecommendationAnalyticsImpl are written nowhere:
        // // Offer models, each keyed by the simple name of its parts type
        // val qualifierSearchModel = named(OfferModelParts.SearchModel::class.java.simpleName)
        // // Callers pass the same parameters that the SearchModel parts factory reads, forwarded
        // // whole.
        // factory<AbstractOfferModel>(qualifierSearchModel) { params ->
            // val parts = get<OfferModelParts.SearchModel> { params }
            // // The search factory reads index 1 here as a non-null String for the list loader, so a
            // // null query fails the cast; the same params, passed whole, give the slot at index 0
            // // and an optional limit at index 2.
            // val loader = get<ProductListLoader> { parametersOf(params[1] as String) }
            // OfferModelImpl(
                // parts = parts,
                // listLoader = loader,
                // cartRepository = get(),
                // catalogue = get(),
                // favourites = get(),
                // userRepository = get(),
                // repoOffers = get(),
                // analytics = get(),
                // itemMapper = get(),
                // neonReporter = get()
            // )
        // }
//
        // val qualifierVmtModel = named(OfferModelParts.VmtOffersModel::class.java.simpleName)
        // factory<AbstractOfferModel>(qualifierVmtModel) { params ->
            // val slot = params.get<RecommendationSlot?>(0)
//
            // val parts = get<OfferModelParts.VmtOffersModel> { params }
            // val loader = get<VmtCategoryLoader> {
                // parametersOf(slot)
            // }
            // OfferModelImpl(
                // parts = parts,
                // listLoader = loader,
                // cartRepository = get(),
                // catalogue = get(),
                // favourites = get(),
                // userRepository = get(),
                // repoOffers = get(),
                // analytics = get(),
                // itemMapper = get(),
                // neonReporter = get()
            // )
        // }
//
        // val qualifierAnalyticsTrackingParts = named(OfferModelParts.AnalyticsTracker::class.java.simpleName)
        // // No parameters are read here; the list loader gets an empty search text.
        // factory<AbstractOfferModel>(qualifierAnalyticsTrackingParts) {
            // val parts = get<OfferModelParts.AnalyticsTracker>()
            // val loader = get<ProductListLoader> { parametersOf("") }
            // OfferModelImpl(
                // parts = parts,
                // listLoader = loader,
                // cartRepository = get(),
                // catalogue = get(),
                // favourites = get(),
                // userRepository = get(),
                // repoOffers = get(),
                // analytics = get(),
                // itemMapper = get(),
                // neonReporter = get()
            // )
        // }
//
        // val qualifierOfferAnalyticsParts = named(OfferModelParts.RecommendationAnalytics::class.java.simpleName)
        // // Built like the AnalyticsTracker model, with an empty search text for the list loader.
        // factory<AbstractOfferModel>(qualifierOfferAnalyticsParts) {
            // val parts = get<OfferModelParts.RecommendationAnalytics>()
            // val loader = get<ProductListLoader> { parametersOf("") }
            // OfferModelImpl(
                // parts = parts,
                // listLoader = loader,
                // cartRepository = get(),
                // catalogue = get(),
                // favourites = get(),
                // userRepository = get(),
                // repoOffers = get(),
                // analytics = get(),
                // itemMapper = get(),
                // neonReporter = get()
            // )
        // }
//
        // val qualifierCategoryModel = named(OfferModelParts.CategoryModel::class.java.simpleName)
        // // This model lists items through a RecommendationPresenter rather than a
        // // ProductListLoader.
        // factory<AbstractOfferModel>(qualifierCategoryModel) {
            // val parts = get<OfferModelParts.CategoryModel>()
            // OfferModelImpl(
                // parts = parts,
                // listLoader = get<RecommendationPresenter>(),
                // cartRepository = get(),
                // catalogue = get(),
                // favourites = get(),
                // userRepository = get(),
                // repoOffers = get(),
                // analytics = get(),
                // itemMapper = get(),
                // neonReporter = get()
            // )
        // }
//
        // factory<OfferModelParts.CategoryModel> { CategoryModelImpl() }
        // factory<OfferModelParts.RecommendationAnalytics> { RecommendationAnalyticsImpl() }
        // factory<OfferModelParts.AnalyticsTracker> {
            // CategoryProductListSource(
                // loader = get(),
                // userRepository = get()
            // )
        // }
//
        // The presenter builds (app.recommendation.offer); only the held-out category model asks for it.
        factory<RecommendationPresenter> {
            RecommendationPresenter(
                recommendationAuthorizedUseCase = get(),
                recommendationNotAuthorizedUseCase = get(),
                analytics = get(),
                repoUser = get(),
                neonReporter = get(),
            )
        }
        // factory<VmtCategoryLoader> { params ->
            // val locator = get<ServiceLocator2>(qualifier = getVmtQualifier(params.get<RecommendationSlot?>(0)))
            // VmtCategoryLoader(
                // neonReporter = get(),
                // locator = locator
            // )
        // }
//
        // // Index 0 holds the search text; the offer models pass either a query or an empty string.
        // factory<ProductListLoader> { params ->
            // ProductListLoader(
                // client = get(),
                // neonReporter = get(),
                // analytics = get(),
                // userRepository = get(),
                // caller1 = get(),
                // caller2 = get(),
                // transferLoader = get(),
                // searchText = params[0]
            // )
        // }
        // // Expected parameters: slot at 0 (nullable), search text at 1, optional limit at 2.
        // factory<OfferModelParts.SearchModel> { params ->
            // val slot = params.get<RecommendationSlot?>(0)
            // SearchProductListSource(
                // searchText = params.get<String>(1),
                // limit = params.get<Int?>(2),
                // slot = slot
            // )
        // }
        // // Expected parameters: slot at 0 (nullable), query title at 1.
        // factory<OfferModelParts.VmtOffersModel> { params ->
            // val slot = params.get<RecommendationSlot?>(0)
            // val locator = get<ServiceLocator2>(qualifier = getVmtQualifier(slot))
            // VmtOffersProductListSource(
                // slot = slot ?: locator.defaultSlot(),
                // queryTitle = params.get<String>(1),
                // locator = locator
            // )
        // }
    }

    // Held out with the VMT definitions above (locator.VmtScreenTag is written nowhere):
    // // Picks the service locator registered for the given slot
    // private fun getVmtQualifier(neonEventName: RecommendationSlot?): Qualifier {
        // // Only OFFER_VMT selects the VmtScreenTag locator; every other slot, and null, falls back
        // // to the ScreenTag locator.
        // return if (neonEventName == RecommendationSlot.OFFER_VMT) {
            // named(VmtScreenTag::class.java.simpleName)
        // } else {
            // named(ScreenTag::class.java.simpleName)
        // }
    // }
}
