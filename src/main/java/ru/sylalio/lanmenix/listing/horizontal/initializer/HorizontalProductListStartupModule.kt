package ru.sylalio.lanmenix.listing.horizontal.initializer

import app.offers.cart.AnalyticsFavouritesTracker
import app.offers.cart.CartOffersPresenter
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.offers.cart.BaseStrategyPresenter as ProductListScreenModel
import app.catalogue2.RenrinoLoader
import app.catalogue2.NotifyWhenAvailableSubscriber
import app.catalogue2.PromotedAnalogsLoader
import app.catalogue2.NeonRecommendationsLoader
import app.catalogue2.RecommendationsLoader
import app.offer.mapper.OfferItemMapper
import app.offer.mapper.OfferStatusMapper
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.di.StartupModule
import app.renrino.DailyOfferStrategy
import app.renrino.DiscountsRecommendationPresenter
import app.renrino.ExpiringGoodsStrategy
import app.renrino.RecommendedOffers
import app.renrino.WowSalesOffersPresenter
import app.renrino.AnalogueBottomSheetPresenter as AnalogueBottomSheetStrategyImpl
import app.renrino.DiscountsPromoStrategy as DiscountsStrategyImpl

class HorizontalProductListStartupModule : StartupModule {

    /**
     * A lazy module, so these definitions are registered only when the module is loaded, not when
     * this class is built.
     */
    override val module = lazyModule {

        // Registered as a factory, so each get() builds a new loader rather than sharing one.
        // Held out until offer.OfferLoader is written (it exists nowhere; the listing screens that need it are out).
        // factory {
        //     OfferLoader(
        //         repoCatalogue = get(),
        //         regionRepository = get(),
        //         fastDeliveryRepo = get(),
        //         remoteConfig = get(),
        //         statusMapper = OfferStatusMapper
        //     )
        // }

        factory {
            OfferItemMapper(
                repoCatalogue = get(),
                repoRegions = get(),
                repoFastDelivery = get(),
                remoteConfig = get(),
                offerToProductDeliveryMapper = OfferStatusMapper
            )
        }

        factory {
            RecommendationsLoader(
                repoRecommendation = get(),
                repoRegions = get(),
                repoUser = get(),
                repoCart = get(),
                neon = get()
            )
        }
        factory {
            NeonRecommendationsLoader(
                repoRecommendation = get(),
                repoRegions = get(),
                repoCart = get(),
                neon = get()
            )
        }
        factory { RenrinoLoader(get()) }
        factory { PromotedAnalogsLoader(get()) }

        // Held out until the product card's analogue/bundle/release-form strategies (app/renrino, catalogue-offers) compile
        // (the analogues sheet's, app/renrino/AnalogueBottomSheetPresenter, is below).
        // factory<CartOffersStrategy.RenrinoStrategy> { params ->
        //     val repo = params.get<OfferRepo>()
        //     // Strategy parameters are resolved by type here, so callers must pass an OfferRepo and
        //     // a Boolean; a missing parameter of either type fails resolution.
        //     val needInCart = params.get<Boolean>()
        //     AnaloguesStrategyImpl(repo, needInCart, get(), get())
        // }
        // factory<CartOffersStrategy.RenrinoOffersStrategy> { params ->
        //     AnaloguesOffersStrategyImpl(params[0], params[1], get(), get(), get(), get())
        // }
        // factory<CartOffersStrategy.BundleStrategy> { params ->
        //     BundleStrategyImpl(params[0], params[1], get(), get())
        // }
        // factory<CartOffersStrategy.ReleaseFormsStrategy> { params ->
        //     ReleaseFormsStrategyImpl(params[0], params[1], get(), get())
        // }
        factory<CartOffersStrategy.AnalogueBottomSheetStrategy> { params ->
            val repo = params.get<OfferRepo>()
            val needInCart = params.get<Boolean>()
            AnalogueBottomSheetStrategyImpl(repo, needInCart, get(), get(), get())
        }

        // Resolving FavoritesLogger yields AnalyticsFavouritesTracker, and the slot passed by each
        // strategy is available to this definition's parameters.
        factory<FavoritesLogger> {
            AnalyticsFavouritesTracker(get())
        }

        factory<CartOffersStrategy.Daily> {
            DailyOfferStrategy(
                repoCatalogue = get(),
                analytics = get(),
                strategyFavoritesLogger = get { parametersOf(RecommendationSlot.MAIN_DAILY) },
                neonReporter = get(),
            )
        }

        factory<CartOffersStrategy.ExpiringGoodsStrategyContract> {
            ExpiringGoodsStrategy(
                repoCatalogue = get(),
                remoteConfig = get(),
                strategyFavoritesLogger = get { parametersOf(RecommendationSlot.EXPIRING_GOODS) },
                neonReporter = get(),
            )
        }

        factory<CartOffersStrategy.RecommendedOffersStrategy> {
            RecommendedOffers(
                recommendationAuthorizedUseCase = get(),
                recommendationNotAuthorizedUseCase = get(),
                repoUser = get(),
                remoteConfig = get(),
                neonReporter = get(),
                analytics = get(),
            )
        }

        factory<CartOffersStrategy.WowSalesStrategy> {
            WowSalesOffersPresenter(
                repoCatalogue = get(),
                strategyFavoritesLogger = get { parametersOf(RecommendationSlot.WOW_SALES) },
                neonReporter = get(),
            )
        }

        // DiscountsStrategyImpl is app/renrino's DiscountsPromoStrategy (its parameters under their names there).
        factory<CartOffersStrategy.DiscountsStrategy> {
            DiscountsStrategyImpl(
                repoCatalogue = get(),
                repoOrder = get(),
                analytics = get(),
                strategyFavoritesLogger = get { parametersOf(RecommendationSlot.WOW_SALES) },
                neonReporter = get(),
            )
        }

        factory<CartOffersStrategy.DiscountsRecommendationView> {
            DiscountsRecommendationPresenter(get())
        }

        factory {
            NotifyWhenAvailableSubscriber(get())
        }

        // Each qualifier is a strategy type's simple name, and the presenter factory matches on
        // that same string, so the names here and in the matching branches must stay identical.
        getProductListScreenModel(named(CartOffersStrategy.Daily::class.java.simpleName))
        getProductListScreenModel(named(CartOffersStrategy.RecommendedOffersStrategy::class.java.simpleName))
        getProductListScreenModel(named(CartOffersStrategy.ExpiringGoodsStrategyContract::class.java.simpleName))
        getProductListScreenModel(named(CartOffersStrategy.WowSalesStrategy::class.java.simpleName))
        getProductListScreenModel(named(CartOffersStrategy.DiscountsStrategy::class.java.simpleName))
        // Held out until their strategies compile (see above): a qualifier without its branch would get the daily list.
        getProductListScreenModel(named(CartOffersStrategy.AnalogueBottomSheetStrategy::class.java.simpleName))
        // getProductListScreenModel(named(CartOffersStrategy.RenrinoOffersStrategy::class.java.simpleName))
        // getProductListScreenModel(named(CartOffersStrategy.ReleaseFormsStrategy::class.java.simpleName))
        // getProductListScreenModel(named(CartOffersStrategy.BundleStrategy::class.java.simpleName))
        // A new strategy needs both a qualifier here and a matching branch in the presenter
        // factory; without the branch, its screen model silently gets the daily strategy.
        getProductListScreenModel(named(CartOffersStrategy.DiscountsRecommendationView::class.java.simpleName))
    }

    // Registers a screen model whose strategy is picked by the qualifier's name; unknown names fall back to the daily strategy.
    private fun Module.getProductListScreenModel(qualifier: StringQualifier) {
        // The screen model's parameters are consumed only by the analogue, bottom-sheet,
        // release-form and bundle strategies; the other branches ignore them.
        factory<ProductListScreenModel>(qualifier) { parameters ->
            CartOffersPresenter(
                strategy = when (qualifier.value) {
                    CartOffersStrategy.Daily::class.java.simpleName -> {
                        get<CartOffersStrategy.Daily>()
                    }
                    CartOffersStrategy.RecommendedOffersStrategy::class.java.simpleName -> {
                        get<CartOffersStrategy.RecommendedOffersStrategy>()
                    }
                    CartOffersStrategy.ExpiringGoodsStrategyContract::class.java.simpleName -> {
                        get<CartOffersStrategy.ExpiringGoodsStrategyContract>()
                    }
                    CartOffersStrategy.WowSalesStrategy::class.java.simpleName -> {
                        get<CartOffersStrategy.WowSalesStrategy>()
                    }
                    CartOffersStrategy.DiscountsStrategy::class.java.simpleName -> {
                        get<CartOffersStrategy.DiscountsStrategy>()
                    }

                    // Held out until those strategies compile (see above).
                    CartOffersStrategy.AnalogueBottomSheetStrategy::class.java.simpleName -> {
                        // The caller's parameters are forwarded unchanged, so they must contain an
                        // OfferRepo and a Boolean for the bottom-sheet strategy to resolve.
                        get<CartOffersStrategy.AnalogueBottomSheetStrategy>(parameters = { parameters })
                    }

                    // CartOffersStrategy.RenrinoOffersStrategy::class.java.simpleName -> {
                    //     // Only the first two caller parameters are forwarded; indexing fails if
                    //     // fewer than two were passed to the screen model.
                    //     get<CartOffersStrategy.RenrinoOffersStrategy>(
                    //         parameters = { parametersOf(parameters[0], parameters[1]) }
                    //     )
                    // }
                    // CartOffersStrategy.ReleaseFormsStrategy::class.java.simpleName -> {
                    //     get<CartOffersStrategy.ReleaseFormsStrategy>(
                    //         parameters = { parametersOf(parameters[0], parameters[1]) }
                    //     )
                    // }

                    // CartOffersStrategy.BundleStrategy::class.java.simpleName -> {
                    //     get<CartOffersStrategy.BundleStrategy>(
                    //         parameters = { parametersOf(parameters[0], parameters[1]) }
                    //     )
                    // }
                    CartOffersStrategy.DiscountsRecommendationView::class.java.simpleName -> {
                        get<CartOffersStrategy.DiscountsRecommendationView>()
                    }

                    else -> {
                        get<CartOffersStrategy.Daily>()
                    }
                },
                repoCatalogue = get(),
                repoCart = get(),
                repoUser = get(),
                remoteConfig = get(),
                repoFavourites = get(),
                sendNotifyWhenAvailableUseCase = get(),
                eventDataHolder = get(),
                offerToProductMapper = get(),
                analytics = get()
            )
        }
    }
}
