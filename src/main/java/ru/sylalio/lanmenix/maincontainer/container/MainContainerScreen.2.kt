/*
 * Turns a stream of wrapped events into handled commands while a lifecycle owner is active.
 * TypedCommandFlow and DeepLinkCommandFlow are cold flow wrappers. Each call to collect installs a
 * fresh per-collection collector on the source: TypedCommandFilter drops events, and
 * DeepLinkCommandMapper retypes them. collectCommandsOnLifecycle wraps its receiver with dq.i_2.D
 * and collects it into a CommandHandler. That handler skips consumed or rejected events and passes
 * each remaining non-null command, with all its dependencies, to handleCommand.
 */
package ru.sylalio.lanmenix.maincontainer.container

import app.command.Command2
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import cp0.Repository
import app.resources.TelleraScreenRouter
import app.screen.DialogRouter
import app.talvirio.ClickLambda
import h01.EventWrapper
import regions.data.RegionRepository
import app.config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation3.SearchRouter
import aidkit.navigation.ScreenNavigator
import o01.SnackbarShower
import o60.ChatRepository
import app.pelsara.UserRepository
import app.offer3.OfferNavigator
import app.navigation.router.RouterState
import app.devmenu.DevMenuListener
import navigation.BackNavigationAction
import navigation.SolreDorDataSource
import navigation.BonusesExportService
import navigation.CartStartupController
import navigation.CheckoutNavigator
import navigation.DeliveryScreenAction
import navigation.ReviewNavigator
import navigation.TabSwitchAction
import navigation.WebLauncher
import app.navigation.tab.TabRouterImpl
import app.screen2.ScreenProvider
import z01.ScreenOpener
import zt0.MainScreenNavigator
import zt0.OrderProductsNavigator
import app.router.CommandRouter

/**
 * Holds no state of its own. Because collectCommandsOnLifecycle is a member extension, it can only
 * be called where an instance of this class is in scope as a receiver.
 */
class MainContainerScreen {

    // Keeps only the events whose content is a Command2.
    class TypedCommandFlow(
        private val source: Flow<EventWrapper<*>>,
    ) : Flow<EventWrapper<*>> {
        /**
         * Nothing runs until collect is called, and each collection gets a new TypedCommandFilter,
         * so no filtering state carries over between collectors.
         */
        override suspend fun collect(collector: FlowCollector<EventWrapper<*>>) {
            source.collect(TypedCommandFilter(collector))
        }
    }

    // Passes the filtered events on, typed as events of Command2.
    class DeepLinkCommandFlow(
        private val source: Flow<EventWrapper<*>>,
    ) : Flow<EventWrapper<Command2>> {
        /**
         * The retyping here does not inspect content. It yields Command2 content only when its
         * source already holds nothing else, as a TypedCommandFlow does.
         */
        override suspend fun collect(collector: FlowCollector<EventWrapper<Command2>>) {
            source.collect(DeepLinkCommandMapper(collector))
        }
    }

    /**
     * Suspends the caller until the owner's lifecycle is destroyed, as repeatOnLifecycle does.
     * Every parameter is taken only to build a CommandHandler and is handed on unchanged.
     */
    suspend fun Flow<EventWrapper<Command2>>.collectCommandsOnLifecycle(
        owner: LifecycleOwner,
        activeState: Lifecycle.State,
        shouldHandleDeeplink: (Command2?) -> Boolean,
        navigator: TabRouterImpl,
        searchRouter: SearchRouter,
        offerNavigator: OfferNavigator,
        offersSubscriber: ClickLambda,
        screenNavigator: ScreenNavigator,
        telleraPresenter: TelleraScreenRouter,
        remoteConfig: RemoteConfig,
        regionPresenter: RegionRepository,
        solreDorDataSource: SolreDorDataSource,
        scope: CoroutineScope,
        bonusesExportService: BonusesExportService,
        commandRouter: CommandRouter,
        routerState: RouterState,
        tabSwitchNavigation: TabSwitchAction,
        context: Context,
        chatCommandHandler: ChatRepository,
        checkoutNavigator: CheckoutNavigator,
        screen: MainContainerScreen,
        screenResponder: DialogRouter,
        deliveryScreenAction: DeliveryScreenAction,
        snackbar: SnackbarShower,
        user: UserRepository,
        reviewNavigator: ReviewNavigator,
        devMenuListener: DevMenuListener,
        navigatorImpl: Repository,
        backNavigationAction: BackNavigationAction,
        orderProductsNavigator: OrderProductsNavigator,
        mainScreenNavigator: MainScreenNavigator,
        startupController: CartStartupController,
        webLauncher: WebLauncher,
        screenFactory: ScreenProvider,
        commandNavigator: ScreenOpener,
    ) {
        // The block starts each time the lifecycle reaches activeState and is cancelled when it
        // drops below it. For example, with STARTED, collection stops on onStop. A new
        // CommandHandler and a new collection of the source begin on the next onStart.
        owner.repeatOnLifecycle(activeState) {
            // The receiver flow is wrapped by dq.i_2.D before collection. Because collect suspends
            // on each emission, the handler's emit runs for one event at a time, in order.
            dq.i_2.D(this@collectCommandsOnLifecycle).collect(
                CommandHandler(
                    shouldHandleDeeplink = shouldHandleDeeplink,
                    navigator = navigator,
                    searchRouter = searchRouter,
                    offerNavigator = offerNavigator,
                    offersSubscriber = offersSubscriber,
                    screenNavigator = screenNavigator,
                    telleraPresenter = telleraPresenter,
                    remoteConfig = remoteConfig,
                    regionPresenter = regionPresenter,
                    solreDorDataSource = solreDorDataSource,
                    scope = scope,
                    bonusesExportService = bonusesExportService,
                    commandRouter = commandRouter,
                    routerState = routerState,
                    tabSwitchNavigation = tabSwitchNavigation,
                    context = context,
                    chatCommandHandler = chatCommandHandler,
                    checkoutNavigator = checkoutNavigator,
                    screen = screen,
                    screenResponder = screenResponder,
                    deliveryScreenAction = deliveryScreenAction,
                    snackbar = snackbar,
                    user = user,
                    reviewNavigator = reviewNavigator,
                    devMenuListener = devMenuListener,
                    navigatorImpl = navigatorImpl,
                    backNavigationAction = backNavigationAction,
                    orderProductsNavigator = orderProductsNavigator,
                    mainScreenNavigator = mainScreenNavigator,
                    startupController = startupController,
                    webLauncher = webLauncher,
                    screenFactory = screenFactory,
                    commandNavigator = commandNavigator,
                ),
            )
        }
    }

    /**
     * Forwards every event it receives and drops nothing, so any filtering has to happen before
     * this collector.
     */
    class DeepLinkCommandMapper(
        private val downstream: FlowCollector<EventWrapper<Command2>>,
    ) : FlowCollector<EventWrapper<*>> {
        override suspend fun emit(value: EventWrapper<*>) {
            // Generic arguments are erased, so this cast checks only that the value is an
            // EventWrapper. It never rejects an event, and the Command2 type of the content rests
            // on the upstream filter.
            downstream.emit(value as EventWrapper<Command2>)
        }
    }

    class TypedCommandFilter(
        private val downstream: FlowCollector<EventWrapper<*>>,
    ) : FlowCollector<EventWrapper<*>> {
        override suspend fun emit(value: EventWrapper<*>) {
            // A null content fails the is-check, so such an event is dropped rather than
            // forwarded. Events that pass reach downstream as the same object.
            if (value.content() is Command2) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Stores every dependency handleCommand needs and forwards each by name. It keeps no mutable
     * state, so one instance can take any number of events within one active period.
     */
    class CommandHandler(
        private val shouldHandleDeeplink: (Command2?) -> Boolean,
        private val navigator: TabRouterImpl,
        private val searchRouter: SearchRouter,
        private val offerNavigator: OfferNavigator,
        private val offersSubscriber: ClickLambda,
        private val screenNavigator: ScreenNavigator,
        private val telleraPresenter: TelleraScreenRouter,
        private val remoteConfig: RemoteConfig,
        private val regionPresenter: RegionRepository,
        private val solreDorDataSource: SolreDorDataSource,
        private val scope: CoroutineScope,
        private val bonusesExportService: BonusesExportService,
        private val commandRouter: CommandRouter,
        private val routerState: RouterState,
        private val tabSwitchNavigation: TabSwitchAction,
        private val context: Context,
        private val chatCommandHandler: ChatRepository,
        private val checkoutNavigator: CheckoutNavigator,
        private val screen: MainContainerScreen,
        private val screenResponder: DialogRouter,
        private val deliveryScreenAction: DeliveryScreenAction,
        private val snackbar: SnackbarShower,
        private val user: UserRepository,
        private val reviewNavigator: ReviewNavigator,
        private val devMenuListener: DevMenuListener,
        private val navigatorImpl: Repository,
        private val backNavigationAction: BackNavigationAction,
        private val orderProductsNavigator: OrderProductsNavigator,
        private val mainScreenNavigator: MainScreenNavigator,
        private val startupController: CartStartupController,
        private val webLauncher: WebLauncher,
        private val screenFactory: ScreenProvider,
        private val commandNavigator: ScreenOpener,
    ) : FlowCollector<EventWrapper<Command2>> {

        // Handles each event once, and only if the predicate accepts its content.
        override suspend fun emit(value: EventWrapper<Command2>) {
            // The consumed check comes first, so the predicate is asked only about unconsumed
            // events. The predicate receives content(), which is typed nullable, so it must accept
            // a null argument.
            if (value.isConsumed() || !shouldHandleDeeplink(value.content())) return
            // When value() returns null, emit ends without calling handleCommand, so only a
            // non-null Command2 is ever passed on.
            val command = value.value() ?: return

            // The call is awaited inside emit, so the next event is not delivered until this
            // command's handling returns. An exception thrown here propagates out of collect and
            // out of collectCommandsOnLifecycle.
            handleCommand(
                navigator = navigator,
                searchRouter = searchRouter,
                offerNavigator = offerNavigator,
                offersSubscriber = offersSubscriber,
                screenNavigator = screenNavigator,
                telleraPresenter = telleraPresenter,
                remoteConfig = remoteConfig,
                regionPresenter = regionPresenter,
                solreDorDataSource = solreDorDataSource,
                scope = scope,
                bonusesExportService = bonusesExportService,
                commandRouter = commandRouter,
                routerState = routerState,
                tabSwitchNavigation = tabSwitchNavigation,
                context = context,
                chatCommandHandler = chatCommandHandler,
                checkoutNavigator = checkoutNavigator,
                screen = screen,
                screenResponder = screenResponder,
                deliveryScreenAction = deliveryScreenAction,
                snackbar = snackbar,
                user = user,
                reviewNavigator = reviewNavigator,
                devMenuListener = devMenuListener,
                navigatorImpl = navigatorImpl,
                backNavigationAction = backNavigationAction,
                orderProductsNavigator = orderProductsNavigator,
                mainScreenNavigator = mainScreenNavigator,
                startupController = startupController,
                webLauncher = webLauncher,
                screenFactory = screenFactory,
                commandNavigator = commandNavigator,
                command = command,
            )
        }
    }
}
