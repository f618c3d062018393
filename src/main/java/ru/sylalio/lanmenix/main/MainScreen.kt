package ru.sylalio.lanmenix.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.offers.cart.routeProductListEvents
import app.mainscreen.repo.MainScreenBlockType
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.bonus.BonusType
import analytics4.AnalyticsManager
import androidx.compose.ui.platform.LocalContext
import inappnotification2.InAppNotificationController
import checkout.CheckoutScreens
import app.config.RemoteConfig
import app.navigation.tab.TabRouter
import app.router.CommandRouter
import navigation.SolreDorDataSource
import navigation.WebLauncher
import navigation.currentRouter
import org.koin.compose.getKoin
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.state2.generateUniqueKey
import kotlinx.parcelize.Parcelize
import navigation.compose.Screen
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import ru.sylalio.lanmenix.main.bottomsheet.BannerInfoBottomSheetScreen
import zenvaza.Router
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.cart3.CartViewModel
import org.koin.compose.koinInject
import ui.ComposableType
import app.mainscreen.repo.MainScreenBlockListRepo
import app.catalog.state.HorizontalProductListViewState
import routing.getLocalBottomSheetState
import screenmodel.rememberKoinScreenModel
import main.screen.MainScreen as MainScreenModel

/**
 * The home tab's root (MainScreenFactory, Home.Default): the home model's blocks top to bottom, in
 * their slots; a hidden (null) slot draws nothing, and so does a block whose view is not built.
 */
@Parcelize
data class MainScreen(
    override val key: String = generateUniqueKey()
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val screen = rememberKoinScreenModel<MainScreenModel>()
        val uiState by screen.uiStateFlow.collectAsStateWithLifecycle()
        // Hands each shown block's items to its model (list impressions, promo and banner reports).
        LaunchedEffect(screen) { MainScreenSubscription(screen) }
        // Taps on the services row open what each service names (deep links, commands, the BDUI page).
        val owner = LocalLifecycleOwner.current
        val tabRouter = currentRouter()
        val koin = getKoin()
        LaunchedEffect(screen, tabRouter) {
            MainScreenRouteRepeatJob(
                owner, Lifecycle.State.RESUMED, screen.mainServicesScreenModel.actionsFlow, koin.get(), koin.get(), tabRouter,
                koin.get(), koin.get(), koin.get(), koin.get(), screen,
            ).start()
        }
        // The address card's events (change address, choose address, select city, a region offered by the
        // device's location) open their sheet or the delivery module while the tab is shown.
        val sheets = getLocalBottomSheetState()
        LaunchedEffect(screen, sheets) {
            MainScreenAddressRepeatJob(
                owner, Lifecycle.State.STARTED, screen.addressCardScreenModel.getEventChannel(), sheets, CheckoutScreens(),
                koin.get(), koin.get(), koin.get(),
            ).start()
        }
        // The partner-loyalty programme's answers to the loyalty service (the home model's block events): its
        // message as an in-app notification, or its sheet.
        // The controller is the host's (InAppNotificationProvider registers it once composed); a host without one
        // (the legacy main activity) gets its own, which nothing draws.
        val context = LocalContext.current
        LaunchedEffect(screen, sheets) {
            val notifications = koin.getOrNull<InAppNotificationController>() ?: InAppNotificationController()
            MainScreenSbSpasiboRepeatJob(
                owner, Lifecycle.State.STARTED, screen.eventsFlow, context, screen, sheets, koin.get(), notifications,
            ).start()
        }
        // The blocks' titles come from the home layout's block settings (the BDUI main-screen model).
        val offersStore = screen.mainBlocksScreenModel.uiState.collectAsStateWithLifecycle()
        // The lists' events (a product, the expiring goods' header) open the card or the whole list while the tab is shown.
        val isgTitle = stringResource(StringRes.Da)
        LaunchedEffect(screen, tabRouter) {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                routeProductListEvents(screen.combinedFlow, tabRouter, koin.get(), koin.get()) {
                    readScreenState(offersStore).blockSettings.firstOrNull { it.type == MainScreenBlockType.ISG }?.payload?.title ?: isgTitle
                }
            }
        }
        val blocks = uiState.blocks.filterNotNull()
        val renderer = ItemsRenderer(
            blocks, getLocalBottomSheetState(), screen, koin.get(), koin.get(), tabRouter, offersStore,
        )
        // The screen's start-up (orders info, the daily list's page, the specials' load) shows the content.
        val cartScreenModel = koinInject<CartViewModel>()
        val composable = remember { ComposableType() }
        val shouldUpdateUiState = remember { mutableStateOf(true) }
        LaunchedEffect(screen) {
            if (shouldUpdateUiState.value) MainScreenStartup(screen, cartScreenModel, composable, shouldUpdateUiState)
        }
        if (composable.isShown) LazyColumn(Modifier.fillMaxSize()) {
            items(blocks.size) { index -> renderer.renderItem(index) }
        }
    }

    companion object {
        /** The home layout the BDUI main-screen model loaded (its block settings give the blocks' titles). */
        fun readScreenState(store: State<*>): MainScreenBlockListRepo = store.value as MainScreenBlockListRepo

        /** A banner's advertiser details open in the banner info sheet (BannerInfoFunction, BannerInfoReference). */
        fun openBannerInfo(router: Router<Screen>, bannerState: BannerState) = with(bannerState) {
            router.push(BannerInfoBottomSheetScreen(OrganizationInfo(organization, eridMarker, inn, organizationSite)))
        }

        /** A message of the partner-loyalty programme (MainScreenSbSpasiboCollector) as an in-app notification. */
        @Suppress("UNUSED_PARAMETER")
        fun showNotification(
            screen: MainScreenModel, analyticsManager: AnalyticsManager, title: String, subtitle: String,
            notifications: InAppNotificationController,
        ) = notifications.show(title = title, message = subtitle)

        /** Whether the home's content is shown (SearchFeatureLaunchEffect reads it before opening search). */
        fun isContentVisibleState(store: State<Boolean>): Boolean = store.value

        fun setFlagStateValue(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /** The home's bonus tap (BonusesClickHandler): routed as the loyalty service's landing. */
        fun onBonusesClick(
            remoteConfig: RemoteConfig, webLauncher: WebLauncher, tabRouter: TabRouter, bonus: SolreDorDataSource,
            mainScreen: MainScreenModel, analytics: CommandRouter, loyaltyProviderType: BonusType,
        ) = handleLandingEvent(remoteConfig, webLauncher, tabRouter, bonus, mainScreen, analytics, loyaltyProviderType)

        /**
         * A loyalty service's landing (MainScreenRouteCollector): the partner programme loads its state, whose
         * message or sheet the home model hands on (as the sber_spasibo link does); the app's own bonuses open
         * the bonus account.
         */
        @Suppress("UNUSED_PARAMETER")
        fun handleLandingEvent(
            remoteConfig: RemoteConfig, webLauncher: WebLauncher, tabRouter: TabRouter, bonus: SolreDorDataSource,
            mainScreen: MainScreenModel, analytics: CommandRouter, loyaltyProviderType: BonusType,
        ) = when (loyaltyProviderType) {
            BonusType.SB -> mainScreen.loadSpasiboState()
            BonusType.LANMENIX -> bonus.onAction()
        }
    }

}

/** The home layout's block settings, one a block type, each with its title. */
internal val MainScreenBlockListRepo.blockSettings get() = blocks

/** A home list's goods and how many there are in all, under the names ItemsRenderer reads. */
internal val HorizontalProductListViewState.list get() = listState
internal val HorizontalProductListViewState.count get() = totalCount

/** Start-up's last step: the flag that asks for it is cleared (MainScreenStartup). */
internal fun MutableState<Boolean>.setFlagStateValue(value: Boolean) = MainScreen.setFlagStateValue(this, value)
