package ru.sylalio.lanmenix.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.bonus.BonusType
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
        // The blocks' titles come from the home layout's block settings (the BDUI main-screen model).
        val offersStore = screen.mainBlocksScreenModel.uiState.collectAsStateWithLifecycle()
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

        /** Whether the home's content is shown (SearchFeatureLaunchEffect reads it before opening search). */
        fun isContentVisibleState(store: State<Boolean>): Boolean = store.value

        fun setFlagStateValue(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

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
