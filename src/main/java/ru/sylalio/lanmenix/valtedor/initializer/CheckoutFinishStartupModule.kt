/*
 * Declares, as a Koin lazy module, how the checkout finish and thank-you screens get their
 * dependencies. The navigator, the payment result handler and the module navigator are singles, so
 * each is shared across the container. The loaders, the container model, the dialer and the screen
 * models are factories, so a new instance is built on each lookup. Callers resolving
 * ThankPageViewModel, ThanksViewModel or AcquiringScreenModel must pass an Int as the first
 * parameter. ThankPageViewModel also needs a ThankPagePaymentType as the second.
 */
package ru.sylalio.lanmenix.valtedor.initializer

import app.analytics.thanks.ThankYouPageTracker
import app.checkout.thanks2.ThanksViewModel
import app.command.CommandHandler
import app.cart.CartRepository
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.flow2.PopupController
import app.neon.NeonReporter
import app.neon.thanks.DeepLinkHandler
import app.neon.thanks.ThanksOfferLoader
import app.offers.cart.BaseStrategyPresenter
import app.offers.cart.CartOffersStrategy
import app.router.CommandRouter
import app.pelsara.UserRepository
import analytics4.AnalyticsManager
import app.payment4.ThankPageViewModel as AcquiringScreenModel
import checkout.finish.thank.ThankPageViewModel
import checkout3.CheckoutFinishNavigatorImpl
import checkout3.PaymentResultHandler
import logging.Logger
import navigation.CheckoutFinishNavigator
import navigation.DeliveryScreenAction
import neon.NeonClient
import offers.subscription.TalviRioDataSource
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.di.StartupModule
import favourites.FavouritesRepository
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishContainerModel

import thankyou.ThankPageAnalytics

class CheckoutFinishStartupModule : StartupModule {
    /**
     * Built with lazyModule, so none of these definitions is registered until Koin loads this lazy
     * module.
     */
    override val module: LazyModule = lazyModule {
        // One navigator instance is shared, and PaymentResultHandler below receives this same
        // instance.
        single<CheckoutFinishNavigator> { CheckoutFinishNavigatorImpl() }
        // A factory, so each view model that asks for a loader gets a new instance.
        factory {
            ThanksOfferLoader(
                get<NeonClient>(),
                get<NeonReporter>()
            )
        }
        factory {
            DeepLinkHandler(
                get<CommandRouter>(),
                get<NeonReporter>()
            )
        }
        // Parameters are read by position, so the wrong type or order at the call site makes
        // resolution fail. The analytics wrapper is constructed inline rather than looked up, so
        // each view model gets its own. The offer presenter is found by a qualifier built from
        // DiscountsRecommendationView's simple class name, so its registration must use the same
        // string.
        factory { params ->
            ThankPageViewModel(
                params.get<Int>(0),
                params.get<ThankPagePaymentType>(1),
                get<OrderRepository>(),
                get<CartRepository>(),
                get<PopupController>(),
                get<UserRepository>(),
                get<TalviRioDataSource>(),
                get<FavouritesRepository>(),
                get<RemoteConfig>(),
                get<ThanksOfferLoader>(),
                get<DeepLinkHandler>(),
                ThankPageAnalytics(
                    get<AnalyticsManager>(),
                    get<NeonClient>()
                ),
                get<NeonReporter>(),
                get<BaseStrategyPresenter>(
                    named(CartOffersStrategy.DiscountsRecommendationView::class.java.simpleName)
                )
            )
        }
        // Takes only the Int parameter at index 0; unlike ThankPageViewModel, no payment type is
        // read.
        factory { params ->
            ThanksViewModel(
                params.get<Int>(0),
                get<OrderRepository>(),
                get<CartRepository>(),
                get<UserRepository>(),
                get<FavouritesRepository>(),
                get<RemoteConfig>(),
                get<ThanksOfferLoader>(),
                get<DeepLinkHandler>(),
                ThankYouPageTracker(
                    get<AnalyticsManager>(),
                    get<NeonClient>()
                ),
                get<NeonReporter>(),
                get<BaseStrategyPresenter>(
                    named(CartOffersStrategy.DiscountsRecommendationView::class.java.simpleName)
                )
            )
        }
        // Has no dependencies and is rebuilt on every injection.
        factory { CheckoutFinishContainerModel() }
        // The new thank page's support call (navigation.PhoneDialer).
        factory { navigation.PhoneDialer() }

        // The alias points at app.payment4's ThankPageViewModel, not the checkout.finish one
        // above. It reads only the Int at index 0.
        factory { params ->
            AcquiringScreenModel(
                params.get<Int>(0),
                get<OrderRepository>(),
                get<Logger>(),
                get<AnalyticsManager>()
            )
        }
        // Registered as a single instance under the "valtedor" qualifier, so it only
        // resolves where that name is asked for; an unqualified CommandHandler lookup will not
        // find it.
        single<CommandHandler>(named("valtedor")) {
            // Built once, on first lookup, and then kept.
            PaymentResultHandler(
                get<RegionRepository>(),
                get<DeliveryScreenAction>(),
                get<CheckoutFinishNavigator>()
            )
        }
        // The legacy finish host (CheckoutFinishActivity): its module router and its toolbar state.
        single(named("valtedor_module_navigator")) { navigation.Navigation() }
        // Registered through Koin's viewModel DSL, so it is tied to the requesting owner's Android
        // ViewModel lifecycle rather than built like a plain factory.
        viewModel { viewmodel.CheckoutFinishViewModel() }
    }
}
