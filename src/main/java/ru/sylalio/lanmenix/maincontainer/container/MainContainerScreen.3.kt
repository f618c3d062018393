/*
 * Builds the app's main container: one root screen per bottom-bar tab is handed to a tab router,
 * and the current tab is laid out above an informer banner and the bottom tab bar inside a
 * Scaffold. Around that host, Content runs the app-update flow (a download progress bar, an
 * install snackbar, and the update dialog, store dialog and update banner) and requests the
 * notification permission so medication reminders can be rescheduled. HandleDeepLinks receives
 * deep-link commands and app commands and turns them into pushes on the tab router, tab switches
 * or navigator calls, but only while this container is resumed and on top of the activity
 * navigator. A command's follow-up action runs after the command itself, either recursively
 * through the same handler or through a dispatcher or router.
 */
package ru.sylalio.lanmenix.maincontainer.container

import android.app.AlarmManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics3.ParamPair
import analytics4.AnalyticsService
import app.ui.getAppContext
import articles.ArticleScreenFactory
import auth.AuthNavigator
import bottombar.BottomBarTab
import bottombarindex.BottomBarItem
import ui.bottomtabbar.MainBottomTabBar
import browser.CustomTabsPackageResolver
import cartsource.CartRemoteSource
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import composeutils.AnimatedVisible
import composeutils.LifecycleEffects
import deeplink.AddressesCommand
import deeplink.AllCategoriesCommand
import deeplink.ArticleCommand
import deeplink.AuthCommand
import deeplink.AuthScreenCommand
import deeplink.SolreDorCommand
import deeplink.BonusesCommand
import deeplink.BrowserCommand
import deeplink.CartCommand
import deeplink.CatalogCommand
import deeplink.CategoryCommand
import deeplink.ChatCommand
import deeplink.CollectionCommand
import deeplink.DeepLinkCommand
import deeplink.DeepLinkTarget
import deeplink.DeliveryTypeCommand
import deeplink.FilterCommand
import deeplink.FreeDeliveryCommand
import deeplink.GreenDayCommand
import deeplink.HomeCommand
import deeplink.InAppBrowserCommand
import deeplink.LoginCommand
import deeplink.MainPageCommand
import deeplink.ManufacturerCommand
import deeplink.MyOrdersCommand
import deeplink.OnlinePaymentTutorialCommand
import deeplink.OrderDetailsCommand
import deeplink.PersonalDataCommand
import deeplink.PersonalOffersCommand
import deeplink.TallaVoCommand
import deeplink.PillReminderCommand
import deeplink.ProductCommand
import deeplink.ProfileNotificationsCommand
import deeplink.PromoProductsCommand
import deeplink.PromotionCommand
import deeplink.PushSubscriptionCommand
import deeplink.RateOrderCommand
import deeplink.RecipeCommand
import deeplink.RecipeScanCommand
import deeplink.RegionCommand
import deeplink.ReviewCommand
import deeplink.ScannerCommand
import deeplink.SearchCommand
import deeplink.SettingsCommand
import deeplink.SupportCommand
import deeplink.TabCommand
import deeplink.WebViewCommand
import deeplinkbus.DeepLinkDispatcher
import effects.ObserveAsEvents
import app.command.BduiCommand
import app.command.toDeepLinkCommand
import app.command.ScreenId
import app.router.CommandRouter
import app.screen2.ScreenProvider
import events.EventWrapper
import favourites.FavouritesScreenFactory
import informer.InformerBanner
import informer.InformerScreenModel
import informerplacement.InformerPlacement
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import logging.logger
import maincontainerstate.MainContainerIntent
import mainscreen.MainScreenDestination
import mainscreen.MainScreenFactory
import routing.compose.activityRouter
import navigators.BonusAccountNavigator
import navigators.ChatScreenFactory
import navigation.DeliveryScreenAction
import navigators.InAppBrowserNavigator
import navigators.NotificationSettingsNavigator
import navigators.PersonalOffersNavigator
import navigators.PharmacySelectionNavigator
import navigators.RatingScreenFactory
import navigators.RatingSource
import navigators.RegionNavigator
import navigation.WebLauncher
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import org.koin.compose.koinInject
import tallavo.TallaVoNavigator
import tallavo.PillReminderNavigator
import product.ProductScreenFactory
import productlist.ProductListType
import productroute.ProductDestination
import profile.ProfileDestination
import profile.ProfileScreenFactory
import profiledata.ProfileRepository
import promotions.PromotionScreenFactory
import push.PushSubscriptionManager
import recipes.RecipeDestination
import recipes.RecipeNavigator
import app.tallavo.repository.MedsScheduleRepository
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.maincontainer.tutorial.OnlinePaymentTutorialScreen
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import navigation.compose.ScreenDisposableEffect
import app.state2.generateUniqueKey
import cafe.adriel.voyager.koin.koinScreenModel
import search.SearchDestination
import search.SearchNavigator
import support.SupportLauncher
import app.navigation.tab.CurrentTabScreen
import app.navigation.tab.LanmenixTabRouter
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.di.ModuleManager
import theme.BrandColor
import app.format.ToastHelper
import toasthost.LocalToastHost
import updatebanner.UpdateBannerState
import updatedialogs.StoreDialog
import updatedialogs.StoreDialogState
import updatedialogs.UpdateBanner
import updatedialogs.UpdateDialog
import updatedialogs.UpdateDialogState
import app.updater.DownloadUpdateSnackbar
import updater.AppUpdateChecker
import updater.UpdateAppScreenModel
import app.pelsara.UserRepository
import usermode.UserModeProvider
import usermodemodel.UserMode

/**
 * A parcelable screen identified by its key: the key defaults to a freshly generated unique value,
 * names the tab host passed to each TabScreen and the router, and is compared with the activity
 * navigator's top screen to decide whether deep links are handled here.
 */
@Parcelize
data class MainContainerScreen(
    override val key: String = generateUniqueKey()
) : ParcelableScreen {

    /**
     * Composes the container: resolves its models and factories, keeps the update, permission and
     * tab state, builds the five tab roots, and wires the update effects, the tab router, the
     * deep-link handling and the dialogs drawn above the Scaffold.
     */
    @Composable
    override fun Content() {
        val updateAppScreenModel = koinScreenModel<UpdateAppScreenModel>()
        val informerScreenModel = koinScreenModel<InformerScreenModel>()
        val mainScreenFactory = koinInject<MainScreenFactory>()
        val catalogScreenFactory = koinInject<CatalogScreenFactory>()
        // The cart tab's root comes from this CartRemoteSource through createCart, not from a
        // screen factory like the other tabs.
        val cartScreenFactory = koinInject<CartRemoteSource>()
        val favouritesScreenFactory = koinInject<FavouritesScreenFactory>()
        val profileScreenFactory = koinInject<ProfileScreenFactory>()
        val appUpdateChecker = koinInject<AppUpdateChecker>()
        val reminderScheduler = koinInject<MedsScheduleRepository>()
        val analyticsTracker = koinInject<AnalyticsService>()
        val context = LocalContext.current
        // Null when the composition's context is not an Activity; the update check on resume is
        // then skipped.
        val activity = context as? Activity
        val toastHelper = remember { ToastHelper(context) }
        val snackbarHostState = remember { SnackbarHostState() }
        // Saved across recreation and starting on MAIN; its ordinal is the router's initial index,
        // and it is re-synced from the router on every recomposition of the tab host.
        var currentTab by rememberSaveable { mutableStateOf(BottomBarTab.MAIN) }
        val informerState by informerScreenModel.informerState.collectAsStateWithLifecycle()
        var isDownloadProgressVisible by remember { mutableStateOf(false) }
        // Raw download fraction written by the update observer; animatedProgress eases the bar
        // toward it with the standard progress spec rather than jumping.
        var downloadProgress by remember { mutableFloatStateOf(0f) }
        val animatedProgress by animateFloatAsState(downloadProgress, ProgressIndicatorDefaults.ProgressAnimationSpec)
        var updateBannerState by remember { mutableStateOf(UpdateBannerState()) }
        var storeDialogState by remember { mutableStateOf(StoreDialogState()) }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on API 32 and lower the
        // flag starts true; on API 33 and higher it is true only if the permission is already
        // granted.
        var isNotificationsGranted by remember {
            mutableStateOf(
                !(Build.VERSION.SDK_INT >= 33 &&
                    ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
                    PackageManager.PERMISSION_GRANTED)
            )
        }

        // Reminders need exact alarms, which are only usable once notifications are granted
        fun scheduleExactAlarms() {
            // canScheduleExactAlarms exists only from API 31, so on lower versions this does
            // nothing, and nothing happens either while notifications are not granted.
            if (isNotificationsGranted && Build.VERSION.SDK_INT >= 31) {
                // The non-null assertion assumes the AlarmManager system service is always
                // present; a null here would throw.
                val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
                if (alarmManager.canScheduleExactAlarms()) {
                    // Reschedules every stored reminder only when the app currently holds
                    // exact-alarm access; without it the reminders are left as they are.
                    reminderScheduler.rescheduleAllNotifications()
                }
            }
        }

        // The permission result replaces the flag before rescheduling, so a denial leaves the flag
        // false and scheduleExactAlarms returns without touching the reminders.
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            isNotificationsGranted = isGranted
            scheduleExactAlarms()
        }

        fun showStoreDialog() {
            // Opens the store dialog and records whether a store is available, which the dialog
            // uses to choose its content.
            storeDialogState = StoreDialogState(true, appUpdateChecker.isStoreAvailable(context))
        }

        // Starts hidden; its action opens the store dialog, so a required update leads the user to
        // the store.
        var updateDialogState by remember { mutableStateOf(UpdateDialogState(false) { showStoreDialog() }) }

        // Maps each tab to its root destination: MAIN to the default home, CATALOG to the
        // catalogue root, CART to the cart, FAVOURITE to favourites and PROFILE to the profile
        // root. The cast throws ClassCastException if a factory returns a screen that is not
        // parcelable.
        fun createTabRootScreen(tab: BottomBarTab): ParcelableScreen {
            val screen = when (tab) {
                BottomBarTab.MAIN -> mainScreenFactory.create(MainScreenDestination.Home.Default)
                BottomBarTab.CATALOG -> catalogScreenFactory.create(CatalogDestination.Root())
                BottomBarTab.CART -> cartScreenFactory.createCart()
                BottomBarTab.FAVOURITE -> favouritesScreenFactory.create()
                BottomBarTab.PROFILE -> profileScreenFactory.create(ProfileDestination.Root)
            }
            return screen as ParcelableScreen
        }

        // Built from all tab entries in declaration order, so each TabScreen's position equals its
        // tab's ordinal, and its tab key is the tab's name, which is parsed back with valueOf in
        // the tab host.
        val tabs = BottomBarTab.entries.map { tab -> TabScreen(key, tab.name, createTabRootScreen(tab)) }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the informer loads once each time Content enters the composition,
            // not on every recomposition.
            informerScreenModel.loadInformer()
        }

        // Both labels are resolved here because showSnackbar runs inside the event observer's
        // coroutine, where stringResource cannot be called.
        val downloadedMessage = stringResource(R.string.update_downloaded)
        val installActionLabel = stringResource(R.string.update_install)
        // Collected only while the lifecycle is at least STARTED. For example, a state with
        // isDownloading and progress 0.4 shows the bar at 40%; a later state that is not
        // downloading but isDownloaded hides the bar and shows the install snackbar, which stays
        // until it is acted on or dismissed.
        ObserveAsEvents(updateAppScreenModel.state, Lifecycle.State.STARTED) { state ->
            if (state.isDownloading) {
                // Guards the write so repeated progress states do not reassign an unchanged
                // visibility flag.
                if (!isDownloadProgressVisible) {
                    isDownloadProgressVisible = true
                }
                downloadProgress = state.progress
            } else {
                isDownloadProgressVisible = false
                // A state that is neither downloading nor downloaded only hides the bar.
                if (state.isDownloaded) {
                    snackbarHostState.showSnackbar(downloadedMessage, installActionLabel, SnackbarDuration.Indefinite)
                }
            }
        }

        LifecycleEffects(
            onResume = {
                if (activity != null) {
                    // Checks for an update on each resume, so an update published while the app
                    // was in the background is picked up on return.
                    updateAppScreenModel.checkForUpdate(activity)
                }
            }
        )

        // Runs once when the screen is first shown. On API 33 and higher it either asks for the
        // notification permission, whose callback then reschedules, or reschedules directly if
        // already granted; on lower versions this effect reschedules nothing.
        ScreenDisposableEffect(Unit, false) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (!isNotificationsGranted) {
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    scheduleExactAlarms()
                }
            }
            // Nothing was registered, so disposal has nothing to undo.
            onDispose { }
        }

        // Maps a bottom-bar index to the analytics label of the "menu" event and sends it
        // immediately; for example, index BottomBarItem.CATALOG.index is reported as "search". An
        // index matching no item returns without tracking. Callers pass a BottomBarTab ordinal, so
        // this relies on BottomBarItem indices matching those ordinals.
        fun trackTabClick(index: Int) {
            val tabName = when (index) {
                BottomBarItem.MAIN.index -> "main"
                BottomBarItem.CATALOG.index -> "search"
                BottomBarItem.CART.index -> "cart"
                BottomBarItem.FAVORITES.index -> "favourites"
                BottomBarItem.PROFILE.index -> "profile"
                else -> return
            }
            analyticsTracker.trackCategoryEvent("menu", arrayOf(ParamPair(tabName)), isImmediate = true)
        }

        // The snackbar slot renders each snackbar as a DownloadUpdateSnackbar whose action shows
        // an "installing" toast and then starts the install.
        Scaffold(
            contentWindowInsets = WindowInsets.systemBars,
            snackbarHost = {
                SnackbarHost(snackbarHostState) { snackbarData ->
                    DownloadUpdateSnackbar(snackbarData) {
                        toastHelper.showStringRes(R.string.update_installing)
                        updateAppScreenModel.installUpdate()
                    }
                }
            }
        ) { insets ->
            LanmenixTabRouter(currentTab.ordinal, tabs, key) { tabRouter ->
                val toastHost = LocalToastHost.current
                // Scoped inside the router's content; its uiState supplies the cart count for the
                // tab bar and its events become toasts.
                val screenModel = koinScreenModel<MainContainerScreenModel>()
                val containerState by screenModel.uiState.collectAsStateWithLifecycle()
                // Recomputed only when the informer placement or the current tab changes.
                val isInformerVisible = rememberInformerVisibility(informerState?.placement, currentTab)
                // Keeps currentTab in step with the router after any navigation, including tab
                // changes made by deep links. valueOf succeeds because each TabScreen's tab key is
                // its tab's name; an unknown key would throw IllegalArgumentException.
                currentTab = BottomBarTab.valueOf(tabRouter.currentScreen.tabKey)

                // Registers this host's tab router as the TabRouter singleton; screens resolving
                // TabRouter through Koin (getTabRouter()) then share it.
                LaunchedEffect(tabRouter) {
                    // Keyed on the router instance, so a new router produced after recreation is
                    // registered again and later Koin lookups of TabRouter resolve to it.
                    ModuleManager.instance.defineModule {
                        single<TabRouter> { tabRouter }
                    }
                }

                LaunchedEffect(Unit) {
                    // Read once per entry: the banner state is set first, and the blocking update
                    // dialog is shown only when the checker reports the update as required.
                    updateBannerState = appUpdateChecker.getBannerState()
                    if (appUpdateChecker.isUpdateRequired()) {
                        updateDialogState = updateDialogState.copy(isVisible = true)
                    }
                }

                // Forwards this host's resume and pause to the screen model as intents.
                LifecycleEffects(
                    onResume = { screenModel.handleIntent(MainContainerIntent.Resumed) },
                    onPause = { screenModel.handleIntent(MainContainerIntent.Paused) }
                )

                // The weighted box takes all height left over by the informer and the tab bar, so
                // those two keep their natural size at the bottom.
                Column {
                    Box(Modifier.weight(1f)) {
                        // Back pops the router, and if the pop lands on another tab, currentTab
                        // follows. For example, popping the last screen of a stack moved the
                        // router from index 2 to 0, so currentTab becomes entries[0], which is
                        // MAIN.
                        CurrentTabScreen(
                            tabRouter,
                            backAction = {
                                tabRouter.pop()
                                if (currentTab.ordinal != tabRouter.currentIndex) {
                                    currentTab = BottomBarTab.entries[tabRouter.currentIndex]
                                }
                            }
                        )
                        // Drawn after the tab content inside the same Box, so the progress bar
                        // overlays the top of the current screen instead of pushing it down.
                        AnimatedVisible(isDownloadProgressVisible) {
                            LinearProgressIndicator(
                                progress = animatedProgress,
                                modifier = Modifier.fillMaxWidth(),
                                color = BrandColor
                            )
                        }
                    }
                    AnimatedVisible(isInformerVisible) {
                        // informerState may still be null before loading finishes, so the banner
                        // gets nullable content.
                        InformerBanner(informerState?.content)
                    }
                    // The bar gets the cart count for its badge and the Scaffold's bottom inset as
                    // padding; a click first tracks the tab, then selects it, and currentTab
                    // follows through the router's current screen.
                    MainBottomTabBar(currentTab, containerState.cartCount, insets.calculateBottomPadding()) { tab ->
                        trackTabClick(tab.ordinal)
                        tabRouter.selectTab(tab.ordinal)
                    }
                }

                // Placed inside the router content so every command is applied to this host's
                // router.
                HandleDeepLinks(tabRouter)

                // Screen-model events are shown as toasts only while the host is at least STARTED.
                ObserveAsEvents(screenModel.events, Lifecycle.State.STARTED) { event ->
                    toastHost.show(event)
                }
            }
        }

        // The dialogs and banner are composed after the Scaffold so they are drawn over it; each
        // dismissal keeps the state and only clears isVisible.
        UpdateDialog(updateDialogState) {
            updateDialogState = updateDialogState.copy(isVisible = false)
        }
        StoreDialog(storeDialogState) {
            storeDialogState = storeDialogState.copy(isVisible = false)
        }
        UpdateBanner(updateBannerState) {
            // The banner's action leads to the same store dialog that the update dialog opens.
            showStoreDialog()
        }
    }

    /**
     * Chooses whether the informer shows on the current tab. A single-tab placement shows it only
     * on that tab, ALL shows it everywhere except FAVOURITE, and any other placement, including
     * null, shows it only on MAIN. For example, ALL with FAVOURITE selected gives false.
     */
    @Composable
    private fun rememberInformerVisibility(placement: InformerPlacement?, currentTab: BottomBarTab): Boolean {
        return remember(placement, currentTab) {
            when (placement) {
                InformerPlacement.MAIN -> currentTab == BottomBarTab.MAIN
                InformerPlacement.CATALOG -> currentTab == BottomBarTab.CATALOG
                InformerPlacement.CART -> currentTab == BottomBarTab.CART
                InformerPlacement.PROFILE -> currentTab == BottomBarTab.PROFILE
                InformerPlacement.ALL -> currentTab != BottomBarTab.FAVOURITE
                else -> currentTab == BottomBarTab.MAIN
            }
        }
    }

    /**
     * Resolves the navigators, then collects two streams, deep-link commands for the MAIN target
     * and app commands sent to ScreenId.MAIN. Both are handled only while the lifecycle is RESUMED
     * and the activity navigator's top screen has this container's key. Each command becomes a
     * push on the tab router, a tab switch or a navigator call.
     */
    @Composable
    private fun HandleDeepLinks(tabRouter: TabRouter) {
        val deepLinkDispatcher = koinInject<DeepLinkDispatcher>()
        val userRepository = koinInject<UserRepository>()
        val userModeProvider = koinInject<UserModeProvider>()
        val profileRepository = koinInject<ProfileRepository>()
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Remote configuration, read when the bonus-account command is handled to decide whether
        // it may open at all.
        val remoteConfig = app.config.remoteConfig
        // The activity-level navigator: it hosts screens above the whole container, such as the
        // chat, supplies result callbacks, and tells through peek whether this container is on
        // top.
        val navigator = activityRouter
        val inAppBrowserNavigator = koinInject<InAppBrowserNavigator>()
        val catalogScreenFactory = koinInject<CatalogScreenFactory>()
        val profileScreenFactory = koinInject<ProfileScreenFactory>()
        val regionNavigator = koinInject<RegionNavigator>()
        val tallaVoNavigator = koinInject<TallaVoNavigator>()
        val productScreenFactory = koinInject<ProductScreenFactory>()
        val pillReminderNavigator = koinInject<PillReminderNavigator>()
        val promotionScreenFactory = koinInject<PromotionScreenFactory>()
        val supportLauncher = koinInject<SupportLauncher>()
        val personalOffersNavigator = koinInject<PersonalOffersNavigator>()
        val deliveryNavigator = koinInject<DeliveryScreenAction>()
        val pharmacySelectionNavigator = koinInject<PharmacySelectionNavigator>()
        val chatScreenFactory = koinInject<ChatScreenFactory>()
        val solreDorNavigator = koinInject<BonusAccountNavigator>()
        val authNavigator = koinInject<AuthNavigator>()
        val searchNavigator = koinInject<SearchNavigator>()
        val recipeNavigator = koinInject<RecipeNavigator>()
        val ratingScreenFactory = koinInject<RatingScreenFactory>()
        val articleScreenFactory = koinInject<ArticleScreenFactory>()
        val webViewNavigator = koinInject<WebLauncher>()
        val pushSubscriptionManager = koinInject<PushSubscriptionManager>()
        val notificationSettingsNavigator = koinInject<NotificationSettingsNavigator>()
        val commandRouter = koinInject<CommandRouter>()
        val screenProvider = koinInject<ScreenProvider>()

        // Turns push on only for a logged-in user: the settings flag is set, the settings are
        // saved, and then the subscription is updated. For a guest nothing changes.
        fun enablePushNotifications() {
            val settings = profileRepository.getSettings()
            if (profileRepository.isLoggedIn()) {
                settings.notifications.setPushEnabled(true)
                profileRepository.saveSettings(settings)
                pushSubscriptionManager.setSubscribed(true)
            }
        }

        // Switches the router to a tab by index; resetStack true also clears that tab's stack back
        // to its root.
        fun selectTab(index: Int, resetStack: Boolean) {
            tabRouter.selectTab(index, resetStack)
        }

        // Handles one deep-link command exhaustively by type, then runs its follow-up action, if
        // any. Most commands push onto the current tab's stack; a few switch tabs, forward to
        // another target or open screens through their own navigators.
        fun handleCommand(command: DeepLinkCommand) {
            when (command) {
                is CategoryCommand -> tabRouter.push(
                    catalogScreenFactory.create(
                        CatalogDestination.ProductList(
                            categoryId = command.categoryId,
                            title = command.title,
                            isFromDeepLink = command.isFromDeepLink
                        )
                    )
                )
                is ProductCommand -> tabRouter.push(
                    productScreenFactory.create(
                        ProductDestination.ById(command.productId, command.name, source = Source.EXTERNAL_LINK, ean = command.ean)
                    )
                )
                is FilterCommand -> tabRouter.push(
                    catalogScreenFactory.create(
                        CatalogDestination.ProductList(
                            filter = command.filter,
                            isFromDeepLink = command.isFromDeepLink,
                            openFilters = command.openFilters
                        )
                    )
                )
                is ManufacturerCommand -> tabRouter.push(
                    catalogScreenFactory.create(CatalogDestination.ProductList(manufacturer = command.manufacturer))
                )
                is RecipeCommand -> {
                    // A recipe command without an id opens the recipe list; with one it opens that
                    // recipe's details, passing whether it came from a push.
                    val recipeId = command.recipeId
                    val fromPush = command.fromPush
                    recipeNavigator.open(
                        tabRouter,
                        if (recipeId == null) RecipeDestination.List else RecipeDestination.Details(recipeId, fromPush)
                    )
                }
                is RecipeScanCommand -> recipeNavigator.open(tabRouter, RecipeDestination.Scan(command.code))
                is SearchCommand -> {
                    // The sort text is matched against each SortType's value; a null sort or a
                    // text matching no entry falls back to NO_SORT.
                    val sort = command.sort
                    val sortType = if (sort != null) {
                        SortType.entries.firstOrNull { it.value == sort } ?: SortType.NO_SORT
                    } else {
                        SortType.NO_SORT
                    }
                    searchNavigator.open(tabRouter, SearchDestination.Query(command.query, sortType))
                }
                is AuthCommand -> {
                    // With no returnTab the auth flow returns to the current tab index, so sign-in
                    // brings the user back where they started.
                    val isRegistration = command.isRegistration
                    val returnTab = command.returnTab
                    authNavigator.open(
                        tabRouter,
                        isRegistration,
                        returnTab?.ordinal ?: tabRouter.currentIndex,
                        Source.fromScreen(command.sourceScreen)
                    )
                }
                SolreDorCommand -> {
                    // Opens only when the remote flag is on and the user's branoNex exists and is
                    // active; otherwise the command does nothing.
                    if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BONUS_ACCOUNT_INFO_ENABLED)) {
                        val solreDor = userRepository.getUser()?.branoNex
                        if (solreDor != null && solreDor.active) {
                            solreDorNavigator.open()
                            // Waits in the composition's scope for the first bonus-account result;
                            // if HandleDeepLinks leaves the composition first, the wait is
                            // cancelled and no tab switch follows.
                            coroutineScope.launch {
                                // getContentIfNotHandled yields null once the result has been
                                // consumed elsewhere, so a result is acted on at most once; only
                                // true switches to the catalogue with its stack reset.
                                val needOpenCatalogue = navigator.callbacks
                                    .getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "bonus_account_return_is_need_catalogue_open")
                                    .first()
                                    .getContentIfNotHandled()
                                if (needOpenCatalogue != null && needOpenCatalogue) {
                                    selectTab(BottomBarTab.CATALOG.ordinal, true)
                                }
                            }
                        }
                    }
                }
                is PushSubscriptionCommand -> {
                    // enable true turns push on directly, subject to login; false opens the
                    // notification settings for the user to change.
                    if (command.enable) {
                        enablePushNotifications()
                    } else {
                        notificationSettingsNavigator.open()
                    }
                }
                is CartCommand -> deepLinkDispatcher.forward(command, DeepLinkTarget.CART_TAB)
                is CatalogCommand -> tabRouter.push(
                    catalogScreenFactory.create(
                        CatalogDestination.Root(
                            categoryId = command.categoryId,
                            categoryName = command.categoryName,
                            openSubcategory = command.openSubcategory
                        )
                    )
                )
                is ChatCommand -> navigator.state.push(
                    chatScreenFactory.create(context, userModeProvider.getUserMode() == UserMode.Pharmacist)
                )
                is DeliveryTypeCommand -> pharmacySelectionNavigator.open(
                    command.itemId,
                    DeliveryTypeTab.fromValue(command.deliveryType)
                )
                is BrowserCommand -> openBrowser(command.url)
                SettingsCommand -> tabRouter.push(profileScreenFactory.create(ProfileDestination.Settings))
                AddressesCommand -> tabRouter.push(profileScreenFactory.create(ProfileDestination.Addresses))
                // Opens the delivery map with the route fragment that shows free delivery; the
                // remaining arguments are fixed for this entry.
                FreeDeliveryCommand -> deliveryNavigator.showDeliveryMap(
                    "", "", DeliveryModuleRouteFragment.SHOW_OPEN_FREE_DELIVERY, false, false, null, false, false, false, false
                )
                // A fixed landing page opened in the in-app web view on the current tab.
                GreenDayCommand -> webViewNavigator.openUrl(tabRouter, "https://shop.example/landing/green_day_soon_mp", WebViewURLs.LINK, null, "")
                is OrderDetailsCommand -> {
                    val orderId = command.orderId
                    // An order id opens that order's details with its number; without one the
                    // orders list opens.
                    val destination = if (orderId != null) {
                        ProfileDestination.Order(orderId, true, command.orderNumber)
                    } else {
                        ProfileDestination.Orders
                    }
                    tabRouter.push(profileScreenFactory.create(destination))
                }
                // Guests cannot see orders, so they get the profile root instead of the orders
                // list.
                MyOrdersCommand -> tabRouter.push(
                    if (profileRepository.isLoggedIn()) {
                        profileScreenFactory.create(ProfileDestination.Orders)
                    } else {
                        profileScreenFactory.create(ProfileDestination.Root)
                    }
                )
                PersonalOffersCommand -> {
                    // Unauthorized users get nothing; the command is dropped silently.
                    if (userRepository.isAuthorized()) {
                        personalOffersNavigator.open()
                    }
                }
                is ScannerCommand -> searchNavigator.open(
                    tabRouter,
                    SearchDestination.Scanner(Source.fromScreen(command.sourceScreen))
                )
                SupportCommand -> supportLauncher.open()
                is HomeCommand -> selectTab(BottomBarTab.MAIN.ordinal, true)
                is PromotionCommand -> tabRouter.push(promotionScreenFactory.create(command.promotionId))
                ProfileNotificationsCommand -> tabRouter.push(profileScreenFactory.create(ProfileDestination.Notifications))
                PersonalDataCommand -> tabRouter.push(profileScreenFactory.create(ProfileDestination.PersonalData))
                OnlinePaymentTutorialCommand -> tabRouter.push(OnlinePaymentTutorialScreen())
                is RateOrderCommand -> {
                    val source = command.source
                    // A missing source defaults to PUSH's value before being mapped back to a
                    // RatingSource.
                    val ratingSource = RatingSource.fromValue(source ?: RatingSource.PUSH.value)
                    // The rating screen opens as a bottom sheet over the current tab rather than
                    // as a full screen.
                    tabRouter.pushBottomSheet(
                        ratingScreenFactory.create(command.orderId, command.rating, ratingSource, "evaluate_dialog")
                    )
                }
                is PillReminderCommand -> {
                    // A concrete reminder needs a non-negative id and at least one pill; for
                    // example, id -1 or an empty pill list opens the general screen with source
                    // PUSH instead.
                    if (command.reminderId >= 0 && command.pillIds.isNotEmpty()) {
                        pillReminderNavigator.open(tabRouter, command.reminderId, command.pillIds)
                    } else {
                        tallaVoNavigator.open(tabRouter, source = Source.PUSH)
                    }
                }
                // The bonuses screen is created with its flag set to true.
                BonusesCommand -> tabRouter.push(profileScreenFactory.create(ProfileDestination.Bonuses(true)))
                is ReviewCommand -> tabRouter.push(
                    profileScreenFactory.create(
                        ProfileDestination.Review(command.productId, command.orderId, command.rating, true)
                    )
                )
                // The region picker opens with reason OTHER.
                RegionCommand -> regionNavigator.open(RegionNavigator.Reason.OTHER, true)
                is TallaVoCommand -> {
                    val pillId = command.pillId
                    // Prefill arguments are built only when a pill id is present; otherwise the
                    // screen opens with null args.
                    var args: TallaVoDeeplinkArgs? = null
                    if (pillId != null) {
                        args = TallaVoDeeplinkArgs(
                            pillId,
                            command.courseId,
                            command.name,
                            command.dosage,
                            command.time,
                            command.date,
                            command.action
                        )
                    }
                    tallaVoNavigator.open(tabRouter, true, Source.PUSH, args)
                }
                is LoginCommand -> authNavigator.open(
                    tabRouter,
                    returnTabIndex = tabRouter.currentIndex,
                    source = Source.MAIN
                )
                is CollectionCommand -> tabRouter.push(
                    catalogScreenFactory.create(
                        CatalogDestination.Collection(command.collectionId, command.title, command.imageUrl)
                    )
                )
                is PromoProductsCommand -> tabRouter.push(
                    catalogScreenFactory.create(
                        CatalogDestination.PromoProducts(command.promoId, command.title, ProductListType.PROMO)
                    )
                )
                // The auth screen itself is pushed onto the current tab, with PROFILE as its
                // source.
                AuthScreenCommand -> tabRouter.push(authNavigator.createScreen(Source.PROFILE))
                // Forwarded to the main tab's own target instead of being handled here.
                MainPageCommand -> deepLinkDispatcher.forward(command, DeepLinkTarget.MAIN_TAB)
                AllCategoriesCommand -> tabRouter.push(catalogScreenFactory.create(CatalogDestination.AllCategories()))
                is TabCommand -> {
                    val tab = command.tab
                    // A null tab keeps the current index, and resetStack can then still clear the
                    // current tab's stack.
                    selectTab(tab?.ordinal ?: tabRouter.currentIndex, command.resetStack)
                }
                is WebViewCommand -> webViewNavigator.openUrl(tabRouter, command.url, WebViewURLs.LINK, null, "")
                is InAppBrowserCommand -> inAppBrowserNavigator.open(tabRouter, command.url)
                is ArticleCommand -> tabRouter.pushScreen(
                    articleScreenFactory.create(command.articleId, command.title),
                    BottomBarTab.MAIN.ordinal
                )
            }
            // A command may carry a follow-up action: nested commands are handled here, the rest go to the dispatcher
            val nextAction = command.nextAction
            // Runs after the command itself, so a follow-up lands on top of what the command
            // opened. For example, a TabCommand to CART whose nextAction is a ProductCommand
            // switches to the cart tab and then pushes the product there. Chains recurse once per
            // link.
            if (nextAction != null) {
                if (nextAction is DeepLinkCommand) {
                    handleCommand(nextAction)
                } else {
                    deepLinkDispatcher.dispatch(nextAction)
                }
            }
        }

        // Only DeepLinkCommand values on the MAIN target reach handleCommand; anything else on
        // that stream is dropped by the type filter.
        val commands = deepLinkDispatcher.commandsFor(DeepLinkTarget.MAIN).filterIsInstance<DeepLinkCommand>()
        // Commands are handled only while this container is the top screen
        ObserveAsEvents(
            commands,
            Lifecycle.State.RESUMED,
            filter = { navigator.state.peek()?.key == key }
        ) { command ->
            handleCommand(command)
        }
        // App commands the CommandRouter hands to the main screen (dispatchTo(.., ScreenId.MAIN)).
        ObserveAsEvents(
            commandRouter.getChannel(ScreenId.MAIN),
            Lifecycle.State.RESUMED,
            filter = { navigator.state.peek()?.key == key }
        ) { event ->
            when (val command = (event as? EventWrapper<*>)?.getContentIfNotHandled()) {
                // The bdui_screen deep link: the server-driven page opens on the current tab.
                is BduiCommand -> tabRouter.push(screenProvider.getScreen(command.id, command.url))
                // The online_payment_tutorial link's command (DeepLinkRouter), as the deep-link form above opens it.
                app.command.OnlinePaymentTutorialCommand -> tabRouter.push(OnlinePaymentTutorialScreen())
                // A tab asked for by a command (the end of a sign-in, a tab deep link), then what it carries next.
                is app.command.ShowTabOnMainCommand -> {
                    // Switches without resetting the stack; a null tab keeps the current one.
                    selectTab(command.tab?.ordinal ?: tabRouter.currentIndex, false)
                    // The webapp link's command (DeepLinkRouter: its address on the home tab): the shop's web app opens it.
                    val webAppPage = (command.next as? app.command.ShowUrlCommand)
                        ?.takeIf { command.tab == app.command.ShowTabOnMainCommand.Tab.MAIN }
                    // The web-app page is taken only when the follow-up is a ShowUrlCommand and
                    // the requested tab is MAIN; in every other case the follow-up, if any, goes
                    // to commandRouter.execute.
                    if (webAppPage != null) {
                        // Resolved from the global Koin context when the command arrives, not
                        // injected when the composable is composed.
                        org.koin.core.context.GlobalContext.get().get<app.webapp.SnackbarShower>().openUrl(tabRouter, webAppPage.url)
                    } else {
                        command.next?.let(commandRouter::execute)
                    }
                }
                // The checkout link's command (and the cart's sign-in, which returns through it): the order form on the current tab.
                is app.command.ShowCheckoutCommand -> tabRouter.push(
                    org.koin.core.context.GlobalContext.get().get<navigation.CheckoutNavigator>().getContainerScreen(
                        command.isInstallmentAvailable, DeliveryTypeTab.fromValue(command.selectedDeliveryTypeTab), null,
                    )
                )
                // The bonus_referral link's command (the invite gate's sign-in returns through it): invite a friend.
                app.command.BonusReferralCommand ->
                    org.koin.core.context.GlobalContext.get().get<navigation.InviteFriendNavigator>().openInviteFriend()
                // The other app commands (MainContainerScreen.2's handleCommand): each opens what its deep-link twin
                // opens above; a link's wrapper runs the command it carries.
                is app.command.ReferralCommand -> command.next?.let(commandRouter::execute)
                // The aid_kit link's commands (and the home page's kits): the curated kits, or one kit, on the current tab.
                is app.command.AidKitCategoryCommand -> org.koin.core.context.GlobalContext.get().get<aidkit.navigation.ScreenNavigator>()
                    .open(tabRouter, aidkit.navigation.AidKitDestination.ListAidKitScreen(Source.fromScreen(command.source)))
                is app.command.ShowAidKitCommand -> org.koin.core.context.GlobalContext.get().get<aidkit.navigation.ScreenNavigator>()
                    .open(tabRouter, aidkit.navigation.AidKitDestination.AidKitScreen(command.id, SortType.NO_SORT))
                // The kits' "my aid kit" (on the profile tab its wrapper chose): the user's kit, as the profile's row opens it.
                is app.command.ShowTelleraCommand -> org.koin.core.context.GlobalContext.get().get<app.resources.TelleraScreenRouter>()
                    .show(tabRouter, command.withOnboarding, command.backTab?.ordinal ?: tabRouter.currentIndex, Source.fromScreen(command.source))
                // The promo link without an id and the home's promotions service: the promotions list on the current tab.
                is app.command.ShowPromoListCommand -> org.koin.core.context.GlobalContext.get().get<app.navigation3.SearchRouter>()
                    .open(tabRouter, app.navigation3.Screen.PromoListScreen(command.isOpenFromCatalogue, command.isOpenFromDeeplink))
                // The bonus_register link's return: a successful registration shows its success sheet.
                is app.command.ShowTorvoLiaCommand -> if (command.isSuccess) tabRouter.push(ru.sylalio.lanmenix.main.dialog.TorvoLiaSuccessDialogScreen())
                // The personal_promo link's code (on the profile tab its wrapper chose): the code's details.
                is app.command.ShowPersonalPromoDetailsCommand -> tabRouter.push(
                    ru.sylalio.lanmenix.profile.compose.zendalin.details.PersonalPromoCodeDetailsScreen(command.promoCode, command.title, command.description, command.fromDeeplink)
                )
                // The offers link: the catalogue, then the list of the offers it names.
                is app.command.ShowCategoryCommand -> {
                    // A category command that has no deep-link equivalent is skipped, but an
                    // offers follow-up still opens.
                    command.toDeepLinkCommand()?.let(::handleCommand)
                    (command.next as? app.command.ShowOffersCommand)?.let {
                        // Opened after the category handling, so the offers list ends up above the
                        // catalogue screen.
                        org.koin.core.context.GlobalContext.get().get<app.navigation3.SearchRouter>().open(tabRouter,
                            app.navigation3.Screen.OffersListScreen(offerIds = it.offerIds, isDeeplink = it.isDeepLink, isEans = it.isEans))
                    }
                }
                // The show_promo_codes link's command (on the profile tab its wrapper chose): the personal promo codes, as from a link.
                app.command.PromoCodesCommand -> tabRouter.push(app.profile.screens.ProfileScreenFactory.createZendaLinContainerScreen(true))
                // The test_notification link's command: the secret menu for it, behind its PIN (DevMenuListener.onClose).
                app.command.LocalNotificationsCommand -> org.koin.core.context.GlobalContext.get().get<app.devmenu.DevMenuListener>().onClose()
                // The tellera and purchase_plan links' commands: the purchase plan, as the kits' "my aid kit" opens it.
                is app.command.TelleraCommand, app.command.PurchasePlanCommand -> org.koin.core.context.GlobalContext.get().get<app.resources.TelleraScreenRouter>()
                    .show(tabRouter, false, tabRouter.currentIndex, Source.TELLERA)
                // The pickup link's command: the pickup points, as the profile's pickup row opens them.
                app.command.PickupCommand -> org.koin.core.context.GlobalContext.get().get<navigation.PickupScreenAction>()
                    .show(navigation.PickupScreenAction.Source.OTHER)
                // The pill_box order products link's command (and the thank page's pill box button): the order's goods in the pill box.
                is app.command.ShowOrderTallaVoCommand -> org.koin.core.context.GlobalContext.get().get<pillboxnavigation.OrderProductsNavigator>()
                    .openOrderProducts(tabRouter, command.orderNumber, command.ordersIds)
                is app.command.Command -> command.toDeepLinkCommand()?.let(::handleCommand)
            }
        }
    }

    /**
     * Opens a URL in a Custom Tab from the application context. A blank URL is ignored, and any
     * exception from resolving the package or launching is logged with the URL and message and not
     * rethrown, so a failed launch leaves the user where they were.
     */
    private fun openBrowser(url: String) {
        if (url.isNotBlank()) {
            try {
                // Picks the browser package that will host the tab, so the launch goes to that
                // package.
                val packageName = CustomTabsPackageResolver.getPackageName(getAppContext(), url)
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(packageName)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the launch.
                customTabsIntent.intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                customTabsIntent.launchUrl(getAppContext(), Uri.parse(url))
            } catch (e: Exception) {
                logger().log(
                    LogErrorType.CustomError(
                        "Try openBrowser: with $url finished with error: ${e.message}",
                        "Browser"
                    )
                )
            }
        }
    }

    private companion object
}
