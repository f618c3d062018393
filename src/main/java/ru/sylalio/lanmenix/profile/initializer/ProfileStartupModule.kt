/*
 * Registers the profile area's Koin bindings in one lazy module. Shared helpers are singles, while
 * use cases and screen models are factories. A screen asks the container for its model, and that
 * factory pulls repositories, use cases and singletons by type. Lookups happen at get time, so a
 * definition may use a type bound further down or in another module, but each one must be bound
 * somewhere by then. The order-details model needs an Int parameter from its caller, and the promo
 * model picks its strategy presenter by a name qualifier and passes the profile search state to
 * its screen model.
 */
package ru.sylalio.lanmenix.profile.initializer

import analytics4.AnalyticsManager
import app.App
import profile.cancelorder.reason.CancelReasonsViewModel
import app.cart.CartRepository
import app.offers.cart.BaseStrategyPresenter
import app.offers.cart.CartOffersStrategy
import app.profile.promocodes.PromocodeViewModel
import app.profile.compose.ProfilePresenter
import chat.ChatRepository
import app.config.RemoteConfig
import app.contacts.ContactsViewModel
import app.pickuppoints.cache.DeliveryRepository
import app.flow3.EventBusSubscription
import favourites.FavouritesRepository
import app.image.ImageLoader2
import logging.Logger
import app.sync3.PrinetiaInteractor
import app.neon.NeonReporter
import app.notifications.NotificationsSettingsViewModel
import app.checkout2.OrderRepository
import ui.orderdetail.OrderDetailsViewModel
import compose.orders.list.OrdersViewModel
import usecases.CartSubmitter
import usecases.FavouriteSyncer
import usecases.FavouritesLoader
import usecases.OffersLoader
import usecases.OrderFetcher
import usecases.OrderFlagChecker
import usecases.OrderSender
import usecases.OrderUpdater
import usecase.OrderPaymentUseCase
import usecase.PayOrderOnlineUseCase
import app.invocation.ActiveOrdersUseCase
import app.invocation.CartRepoHolder
import app.invocation.CompletedOrdersUseCase
import app.invocation.DeliveryRepoHolder
import app.invocation.GetOrdersUseCase
import app.invocation.OrdersCountUseCase
import app.invocation.OrdersRepoHolder
import org.koin.core.module.LazyModule
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import profile.personaldata.UserPersonalDataViewModel
import installment.datasource.PersonalPromoCodeRepository
import app.promocodes.personal.ZendaLinViewModel
import app.tallavo.data.TallaVoMainScreenUseCase
import app.tallavo.data.TallaVoNotificationUseCase
import app.productlist.ProductListViewModel
import app.profile.ProfileViewModel
import account.removal.ui.SearchViewModel
import discounts.compose.PromoViewModel
import profile.savedcards.SavedCardsViewModel
import zendalin.PromoCodesViewModel
import app.promo.PromoScreenModel
import promo3.SearchState
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.StartupModule
import auth.session.SidAuthCallbacks
import app.format.ToastHelper
import app.pelsara.UserRepository
import common.CommonRepository
import offers.subscription.TalviRioDataSource
import app.flow2.VersionProvider

/**
 * Takes part in app startup only by exposing the module below.
 */
class ProfileStartupModule : StartupModule {
    /**
     * The block runs when Koin loads this lazy module, so nothing here is created as the class is
     * built; each instance is still made on its first get.
     */
    override val module: LazyModule = lazyModule {
        // Held out: navigation.ProfileRouter is written nowhere and nothing asks for it, and
        // app.screen.DialogRouter is an interface with no implementation:
        //     factory<ProfileRouter> { DialogRouter() }
        // The pickup row of the profile's menu (ProfileEffectHandler) is bound by PickupStartupModule (PickupMapNavigator).
        // The main container opens the profile tab and its screens through this factory.
        single<profile.ProfileScreenFactory> { app.profile.screens.ProfileScreenFactory }
        // The profile's effect handler resolves these when its entries are used (ProfileScreen).
        factory { app.bonuses.BonusesScreenModel() }
        // As a single, one WebAppLinks is built on first request and reused afterwards. Its two
        // arguments are resolved by their parameter types.
        single<app.webapp.SnackbarShower> { app.webapp.WebAppLinks(get(), get()) }
        // The profile's logout clears the user's data through it (ProfileViewModel); no other module binds it.
        single<CommonRepository> { common.CommonRepositoryImpl(get(), get(), get(), get()) }
        // A fresh ProfileViewModel is built on each resolve, and each of its twenty-one
        // dependencies is looked up at that moment, so a missing binding fails here and not at
        // startup.
        factory {
            val app = get<App>()
            val repoCatalogue = get<RepoCatalogue>()
            val userRepository = get<UserRepository>()
            val orderRepository = get<OrderRepository>()
            val cartRepository = get<CartRepository>()
            val deliveryRepository = get<DeliveryRepository>()
            val chatRepository = get<ChatRepository>()
            val remoteConfig = get<RemoteConfig>()
            val personalPromoCodeRepository = get<PersonalPromoCodeRepository>()
            val logger = get<Logger>()
            val analyticsManager = get<AnalyticsManager>()
            val toastHelper = get<ToastHelper>()
            val imageLoader = get<ImageLoader2>()
            val regionRepository = get<RegionRepository>()
            val tallaVoNotificationUseCase = get<TallaVoNotificationUseCase>()
            val tallaVoMainScreenUseCase = get<TallaVoMainScreenUseCase>()
            val versionProvider = get<VersionProvider>()
            val sidAuthCallbacks = get<SidAuthCallbacks>()
            // This is the single from the line above, so the profile model shares one
            // CommonRepository with any other consumer.
            val appInfoProvider = get<CommonRepository>()
            val eventBusSubscription = get<EventBusSubscription>()
            // The constructor is positional and its order differs from the locals above.
            // appInfoProvider goes in eighth, between chatRepository and remoteConfig, and
            // TalviRioDataSource is resolved inline as the last argument.
            ProfileViewModel(app, repoCatalogue, userRepository, orderRepository, cartRepository, deliveryRepository, chatRepository, appInfoProvider, remoteConfig, personalPromoCodeRepository, logger, analyticsManager, toastHelper, imageLoader, regionRepository, tallaVoNotificationUseCase, tallaVoMainScreenUseCase, versionProvider, sidAuthCallbacks, eventBusSubscription, get<TalviRioDataSource>())
        }
        // Order use cases
        factory { OrderPaymentUseCase(get<OrderRepository>()) }
        // GetOrdersUseCase is a factory, so this use case and the completed-orders one each wrap
        // their own instance.
        factory { ActiveOrdersUseCase(get<GetOrdersUseCase>()) }
        factory { CompletedOrdersUseCase(get<GetOrdersUseCase>()) }
        factory { OrdersCountUseCase(get<OrderRepository>()) }
        // The holders are factories, so each request wraps the repository in a new holder.
        factory { OrdersRepoHolder(get<OrderRepository>()) }
        factory { GetOrdersUseCase(get<OrderRepository>()) }
        factory { DeliveryRepoHolder(get<DeliveryRepository>()) }
        factory { PayOrderOnlineUseCase(get<OrderRepository>()) }
        factory { CartRepoHolder(get<CartRepository>()) }
        // OrderDetailsViewModel infrastructure -- Singletons
        single { OrderUpdater(get<OrderRepository>()) }
        single { OrderFetcher(get<OrderRepository>()) }
        single { OrderFlagChecker(get<OrderRepository>()) }
        single { OffersLoader(get<RepoCatalogue>()) }
        single { FavouritesLoader(get<FavouritesRepository>()) }
        single { FavouriteSyncer(get<FavouritesRepository>()) }
        // This is the only helper here that needs two repositories, order and user.
        single { OrderSender(get<OrderRepository>(), get<UserRepository>()) }
        // The singleton lifetime means one CartSubmitter, built over the cart repository, serves
        // every order-details screen.
        single { CartSubmitter(get<CartRepository>()) }
        // All view models here are factories, so each screen gets its own instance and none of
        // them keep state across screens.
        // The saved cards' model (SavedCardsScreen).
        factory { SavedCardsViewModel(get<UserRepository>(), get<RemoteConfig>()) }
        // Three dependencies are resolved by type for each new instance.
        factory { PromoCodesViewModel(get<PersonalPromoCodeRepository>(), get<App>(), get<AnalyticsManager>()) }
        factory {
            val personalPromoCodeRepository = get<PersonalPromoCodeRepository>()
            val app = get<App>()
            val userRepository = get<UserRepository>()
            val regionRepository = get<RegionRepository>()
            // The argument order is promo-code, user, region repository and then App, which
            // differs from the order of the locals above.
            ZendaLinViewModel(personalPromoCodeRepository, userRepository, regionRepository, app)
        }
        // The personal promo code details' model (PersonalPromoCodeDetailsScreen).
        factory {
            val personalPromoCodeRepository = get<PersonalPromoCodeRepository>()
            val app = get<App>()
            val orderRepository = get<OrderRepository>()
            val userRepository = get<UserRepository>()
            val cartRepository = get<CartRepository>()
            val analyticsManager = get<AnalyticsManager>()
            val remoteConfig = get<RemoteConfig>()
            // The user repository goes first and the personal promo code repository fourth, which
            // does not match the order the locals are fetched in.
            PromocodeViewModel(userRepository, orderRepository, cartRepository, personalPromoCodeRepository, app, analyticsManager, remoteConfig)
        }
        factory {
            // Resolves six dependencies, among them the PrinetiaInteractor and the notification
            // use case that ProfileViewModel also uses.
            NotificationsSettingsViewModel(get<UserRepository>(), get<AnalyticsManager>(), get<TallaVoNotificationUseCase>(), get<PrinetiaInteractor>(), get<RemoteConfig>(), get<Logger>())
        }
        // A new instance is built on each request, with only the user repository and remote
        // config.
        factory { UserPersonalDataViewModel(get<UserRepository>(), get<RemoteConfig>()) }
        // The account removal's model (RemovingAccountScreen): no removal while an order is active.
        factory { SearchViewModel(get<UserRepository>(), get<OrderRepository>()) }
        // The profile settings' model (ProfileSettingsScreen).
        // ProfilePresenter is a factory like the view models, so a new one is built on each resolve.
        factory { ProfilePresenter(get<VersionProvider>(), get<UserRepository>(), get<AnalyticsManager>(), get<TallaVoNotificationUseCase>()) }
        // The notifications' model (NotificationScreen).
        factory { ProductListViewModel(get<UserRepository>(), get<EventBusSubscription>()) }
        // Needs only region data, logging and remote config, so no order or user state reaches it.
        factory { ContactsViewModel(get<RegionRepository>(), get<Logger>(), get<RemoteConfig>()) }
        // The four order use cases it takes are factories, so each OrdersViewModel gets its own
        // fresh instances of them.
        factory {
            val userRepository = get<UserRepository>()
            val orderRepository = get<OrderRepository>()
            val remoteConfig = get<RemoteConfig>()
            val activeOrdersUseCase = get<ActiveOrdersUseCase>()
            val completedOrdersUseCase = get<CompletedOrdersUseCase>()
            val payOrderOnlineUseCase = get<PayOrderOnlineUseCase>()
            val orderPaymentUseCase = get<OrderPaymentUseCase>()
            val analyticsManager = get<AnalyticsManager>()
            val ordersCountUseCase = get<OrdersCountUseCase>()
            // ordersCountUseCase is passed before analyticsManager, the reverse of the order of
            // the locals above.
            OrdersViewModel(userRepository, orderRepository, remoteConfig, activeOrdersUseCase, completedOrdersUseCase, payOrderOnlineUseCase, orderPaymentUseCase, ordersCountUseCase, analyticsManager)
        }
        // The caller must pass an Int as the first definition parameter, for example with
        // parametersOf(42), or resolution fails. The other fourteen arguments come from the
        // container and include the shared singleton helpers.
        factory { params ->
            OrderDetailsViewModel(
                params.get<Int>(0),
                get<OrderPaymentUseCase>(),
                get<PayOrderOnlineUseCase>(),
                get<OrderUpdater>(),
                get<OrderFetcher>(),
                get<OrderFlagChecker>(),
                get<OffersLoader>(),
                get<FavouritesLoader>(),
                get<FavouriteSyncer>(),
                get<OrderSender>(),
                get<CartSubmitter>(),
                get<RegionRepository>(),
                get<UserRepository>(),
                get<RemoteConfig>(),
                get<AnalyticsManager>()
            )
        }
        // The strategy presenter is resolved by the discounts strategy's class name
        factory { PromoViewModel(get<UserRepository>(), get<RegionRepository>(), get<PersonalPromoCodeRepository>(), get<OrderRepository>(), get<App>(), get<AnalyticsManager>(), get<NeonReporter>(), get<PromoScreenModel> { parametersOf(SearchState.Profile.INSTANCE) }, get<BaseStrategyPresenter>(named(CartOffersStrategy.DiscountsStrategy::class.java.simpleName))) }
        // Each request builds a new instance over the order repository alone.
        factory { CancelReasonsViewModel(get<OrderRepository>()) }
    }
}
