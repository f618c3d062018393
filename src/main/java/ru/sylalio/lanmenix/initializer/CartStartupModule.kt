package ru.sylalio.lanmenix.initializer

import app.cart.CartRepository
import app.cart.promo.ApplyPromoCodeUseCase
import app.cart.promo.CartPromoContract
import app.cart.promo.ValvabexChecker
import app.cart.promo.OrderHolder
import app.cart.promo.PromoCodeViewModel
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.ResourceProvider
import app.cart6.CartAutoRefresher
import app.analogs2.FastAnalogsStateHolder
import app.analogs2.FastAnalogsSyncUseCase
import app.analogs2.OfferAnalogsFlowHolder
import app.callbacks.CallbackRegistrar
import callbacks.CallbackRegistrarImpl
import app.checkout.CartRefresher
import app.checkout.DeliveryMethodsProvider
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.payment2.CartErrorHandler
import app.profile5.CartBadgeProvider
import app.profile5.ProfileViewModel
import app.region2.CartLimitsProvider
import app.region2.CartSettings
import app.region2.ProductLimitPolicy
import app.subscription.CachedValvabexSource
import app.subscription.CartInteractor
import app.subscription.CartSubscriptionController
import app.subscription.CartViewModel
import app.subscription.SubscriptionViewModel
import app.cart.bonuses.CartInstallmentPresenter
import app.cart.bonuses.CartInstallmentRepository
import app.flow3.EventBusSubscription
import analytics4.AnalyticsManager
import cart.analogs.AddOfferPresenter
import cart.analogs.AnalogActionHandler
import cart.analogs.CartSyncUseCase
import cart.delivery.intervals.CartBasketView
import cart.delivery.intervals.CartSyncStore
import cart.delivery.intervals.IntervalsViewModel
import cart.pickup.block.CartTotalsCalculator
import cart.pickup.block.CartTotalsReporter
import cart.pickup.block.PharmacySelectionViewModel
import cart.payment.block.PaymentViewModel
import cart.presenter.CartPresenter
import cart.presenter.CartPricingContract
import delivery.block.CartItemsLoader
import delivery.block.CartLoader
import delivery.block.CartOrderRouter
import delivery.block.CartRouterImpl
import logging.Logger
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import regions.data.RegionRepository
import ru.sylalio.lanmenix.cart_new.components.installment.InstallmentCartViewModel
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListComponent
import ru.sylalio.lanmenix.di.StartupModule
import app.flow4.CartRefreshBus
import app.flow4.CartStorageConfig
import app.flow4.ValvabexRepository
import taldavel.TaldaVelViewModel
import app.cart.availability.CartAvailabilityChecker
import cartsource.CartRemoteSource
import neon.EventDataHolder

class CartStartupModule : StartupModule {

    /**
     * Definitions are registered only when this lazy module is loaded, so nothing below is
     * resolved at startup. A `single` gives one shared instance for the whole container; a
     * `factory` builds a new instance on every `get`.
     */
    override val module: LazyModule = lazyModule {
        // Callers asking for `CartRemoteSource` get a fresh `CartScreenFactory` on each
        // resolution, so no state is kept between calls.
        factory<CartRemoteSource> {
            cart.screens.CartScreenFactory()
        }

        // This is kept as a single so every `OfferAnalogsFlowHolder` created below reads and
        // writes the same analogs state.
        single {
            FastAnalogsStateHolder(
                repoValvabex = get<ValvabexRepository>(),
                commonInteractor = get<CartCommonInteractor>(),
                remoteConfig = get<RemoteConfig>()
            )
        }

        factory {
            FastAnalogsSyncUseCase(
                commonInteractor = get<CartCommonInteractor>(),
                syncCartInteractor = get<ResourceProvider>()
            )
        }

        // The cart id is passed as the first definition parameter
        factory { params ->
            OfferAnalogsFlowHolder(
                offerId = params[0],
                getFastAnalogsMapForCartUseCase = get<FastAnalogsStateHolder>()
            )
        }

        // The caller's parameters are passed on unchanged to `OfferAnalogsFlowHolder`, so the cart
        // id must be the first parameter when resolving `CartStartupRouter`. Resolving it without
        // parameters fails when `params[0]` is read.
        // Held out until the new cart's analog-swap model app.analogs2.CartStartupRouter is written
        // (no class and no screen in the tree asks for it):
        // factory { parameters ->
        //     app.analogs2.CartStartupRouter(
        //         flowHolder = get<OfferAnalogsFlowHolder> { parameters },
        //         syncOrchestrator = get<FastAnalogsSyncUseCase>(),
        //         analogTracker = get<AnalyticsManager>()
        //     )
        // }

        factory {
            CartSyncUseCase(
                syncCartInteractor = get<ResourceProvider>(),
                cartCommonInteractor = get<CartCommonInteractor>()
            )
        }

        // Consumers depend on the `AnalogActionHandler` interface. The implementation can be
        // swapped here without touching the callers.
        factory<AnalogActionHandler> {
            AddOfferPresenter(
                addOfferUseCase = get<CartSyncUseCase>(),
                analytics = get<AnalyticsManager>()
            )
        }

        // ValvabexScreen's screen model, over the cart's shared state (CartCommonInteractor).
        factory {
            app.cart6.CartOrderFacade(
                commonInteractor = get<CartCommonInteractor>(),
                resources = get<ResourceProvider>(),
            )
        }

        // Not bound: a facade binding with the sixteen dependencies below, because
        // cartanalytics.CartAnalyticsTracker,
        // offers.OfferAnalytics exist nowhere; the tracker and the two AbstractOfferModel qualifiers
        // serve only the facade (the discount provider is bound below):
        // factory {
        //     cartanalytics.CartAnalyticsTracker(
        //         storeInMemory = get<ValvabexRepository>(),
        //         getCurrentLocation = get<CartCommonInteractor>()
        //     )
        // }

        // This is a factory with many dependencies, and each resolution builds its own tracker,
        // auto-refresher and TaldaVel view model. Only the dependencies declared as `single` are
        // shared between facades.
        // factory {
            // The two offer models are told apart only by qualifiers built from the simple class
            // names of the `OfferAnalytics` types. Renaming either type changes its qualifier, and
            // every definition that registers those models must match.
        //     app.cart6.CartOrderFacade(
        //         commonInteractor = get<CartCommonInteractor>(),
        //         resources = get<ResourceProvider>(),
        //         analyticsTracker = get<cartanalytics.CartAnalyticsTracker>(),
        //         getServerSettings = get<RemoteConfig>(),
        //         discountProvider = get<app.cart.promo.DiscountProvider>(),
        //         cartRepository = get<CartRepository>(),
        //         taldaVelViewModel = get<TaldaVelViewModel>(),
        //         regionRepository = get<RegionRepository>(),
        //         cartSettings = get<CartSettings>(),
        //         availabilityChecker = get<CartAvailabilityChecker>(),
        //         orderRepository = get<OrderRepository>(),
        //         autoRefresher = get<CartAutoRefresher>(),
        //         eventBusSubscription = get<EventBusSubscription>(),
        //         eventDataHolder = get<EventDataHolder>(),
        //         analyticsTracker1 = get<app.model.AbstractOfferModel>(named(offers.OfferAnalytics.AnalyticsTracker::class.java.simpleName)),
        //         recommendationToOffersAnalytics = get<app.model.AbstractOfferModel>(named(offers.OfferAnalytics.RecommendationAnalytics::class.java.simpleName))
        //     )
        // }

        factory<CartPromoContract> {
            PromoCodeViewModel(
                cartCommonInteractor = get<CartCommonInteractor>(),
                applyPromoCodeUseCase = get<ApplyPromoCodeUseCase>(),
                deletePromoCodeUseCase = get<ValvabexChecker>()
            )
        }

        // The totals calculator is shared, so every `CartTotalsReporter` factory instance reads
        // the same calculator.
        single {
            CartTotalsCalculator(
                settings = get<CartStorageConfig>(),
                commonInteractor = get<CartCommonInteractor>()
            )
        }

        // A single controller is shared, so every `SubscriptionViewModel` built below observes the
        // same subscription state.
        single {
            CartSubscriptionController(
                repoValvabex = get<ValvabexRepository>(),
                frc = get<RemoteConfig>(),
                cartCommonInteractor = get<CartCommonInteractor>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        single<CartInteractor> {
            CachedValvabexSource(
                repoValvabex = get<ValvabexRepository>()
            )
        }

        // Each view model is new, but its controller and interactor are the shared singles.
        factory<CartViewModel> {
            SubscriptionViewModel(
                checkInitialSubscriptionEnabledUseCase = get<CartSubscriptionController>(),
                subscriptionContentUseCase = get<CartInteractor>(),
                cartCommonInteractor = get<CartCommonInteractor>()
            )
        }

        single {
            CartSyncStore(
                storeInMemory = get<ValvabexRepository>(),
                commonInteractor = get<CartCommonInteractor>()
            )
        }

        // `CartLoader` and `CartItemsLoader` are singles, so every `CartRouterImpl` created from
        // the factory works on the same basket state.
        single {
            CartLoader(
                repoValvabex = get<ValvabexRepository>(),
                commonInteractor = get<CartCommonInteractor>()
            )
        }

        single {
            CartItemsLoader(
                repoValvabex = get<ValvabexRepository>()
            )
        }

        // The router receives the shared refresh bus, so a refresh it triggers reaches every other
        // holder of that bus.
        factory<CartOrderRouter> {
            CartRouterImpl(
                commonInteractor = get<CartCommonInteractor>(),
                getFavoriteAddressesUseCase = get<CartItemsLoader>(),
                getAddressDetailsUseCase = get<CartLoader>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        factory { delivery.block.DeliveryBlockModel(get<CartOrderRouter>()) }

        factory<CallbackRegistrar> {
            CallbackRegistrarImpl(
                commonInteractor = get<CartCommonInteractor>(),
                cartSettings = get<CartSettings>()
            )
        }

        // Requests for `CartTotalsReporter` are served by a `PharmacySelectionViewModel`. Anything
        // that depends on the pickup block's model type receives this implementation.
        factory<CartTotalsReporter> {
            PharmacySelectionViewModel(
                commonInteractor = get<CartCommonInteractor>(),
                getSelectedPharmacyDetailsUseCase = get<CartLimitsProvider>(),
                getFavoritePharmaciesUseCase = get<CartTotalsCalculator>(),
                setPharmacySelectedUseCase = get<ProductLimitPolicy>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        factory<CartBadgeProvider> {
            ProfileViewModel(get<CartCommonInteractor>())
        }

        factory<CartPricingContract> {
            CartPresenter(get<CartCommonInteractor>())
        }

        factory {
            PaymentViewModel(
                paymentsUseCase = get<DeliveryMethodsProvider>(),
                commonInteractor = get<CartCommonInteractor>(),
                installmentPaymentsUseCase = get<CartRefresher>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        factory {
            PaymentListComponent(
                getPaymentsUseCase = get<DeliveryMethodsProvider>(),
                commonInteractor = get<CartCommonInteractor>()
            )
        }

        factory<CartBasketView> {
            IntervalsViewModel(
                commonInteractor = get<CartCommonInteractor>(),
                getIntervalsUseCase = get<CartSyncStore>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        // The promo use case and the valvabex checker are singles, so every `PromoCodeViewModel`
        // built from the factory above shares one instance of each.
        single {
            ApplyPromoCodeUseCase(get<ValvabexRepository>())
        }

        single {
            ValvabexChecker(get<ValvabexRepository>())
        }

        // A new discount provider and order holder are built per request, each wrapping the
        // injected `OrderRepository`.
        factory {
            app.cart.promo.DiscountProvider(get<OrderRepository>())
        }

        factory {
            OrderHolder(get<OrderRepository>())
        }

        single {
            CartSubscriptionController(
                repoValvabex = get<ValvabexRepository>(),
                frc = get<RemoteConfig>(),
                cartCommonInteractor = get<CartCommonInteractor>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        single<CartInteractor> {
            CachedValvabexSource(
                repoValvabex = get<ValvabexRepository>()
            )
        }

        single {
            CartSyncStore(
                storeInMemory = get<ValvabexRepository>(),
                commonInteractor = get<CartCommonInteractor>()
            )
        }

        factory {
            CartRefresher(get<installment.datasource.DiscountProvider>())
        }

        // Delivery methods are shared, so the payment view model and the payment list component
        // read the same provider.
        single {
            DeliveryMethodsProvider(
                commonInteractor = get<CartCommonInteractor>(),
                sPay = get<CartErrorHandler>(),
                remoteConfig = get<RemoteConfig>()
            )
        }

        factory {
            InstallmentCartViewModel(get<CartCommonInteractor>())
        }

        // A single repository means every installment presenter sees the same installment data.
        single {
            CartInstallmentRepository(
                repoValvabex = get<ValvabexRepository>(),
                frc = get<RemoteConfig>(),
                cartCommonInteractor = get<CartCommonInteractor>()
            )
        }

        factory<app.cart.bonuses.ContactStore> {
            CartInstallmentPresenter(
                cartCommonInteractor = get<CartCommonInteractor>(),
                getBonusesUseCase = get<CartInstallmentRepository>(),
                cartRefreshBus = get<CartRefreshBus>()
            )
        }

        // This is a factory, so each `CartOrderFacade` gets its own TaldaVel view model rather than
        // a shared one.
        factory {
            TaldaVelViewModel(
                remoteConfig = get<RemoteConfig>(),
                logger = get<Logger>()
            )
        }

        factory {
            CartAvailabilityChecker(
                repoCart = get(),
                repoCalalogue = get(),
                avcInteractor = get()
            )
        }

        // The refresh bus must stay a single. Publishers and subscribers only reach each other
        // when they hold the same bus instance, and a factory here would give each consumer its
        // own isolated bus.
        single {
            CartRefreshBus()
        }

        // Each auto-refresher is new, but it posts to the shared refresh bus.
        factory {
            CartAutoRefresher(
                commonInteractor = get<CartCommonInteractor>(),
                syncInteractor = get<ResourceProvider>(),
                refreshBus = get<CartRefreshBus>()
            )
        }
    }
}
