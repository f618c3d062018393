package ru.sylalio.lanmenix.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.pharmacist.ColorTokens
import app.mainservices.MainServicesListView
import app.resources2.StringRes
import listing.horizontal.compose.DailyProductListView
import listing.horizontal.compose.IsgProductListView
import app.state2.generateUniqueKey
import kotlinx.parcelize.Parcelize
import main.block.MainBlock
import main.block.DailyListBlockState
import main.block.IsgListBlockState
import main.block.MainAidKitBlockState
import app.firstaidkit2.MainFirstAidKitListView
import main.block.MainServicesBlockState
import navigation.compose.Screen
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import ru.sylalio.lanmenix.main.bottomsheet.BannerInfoBottomSheetScreen
import zenvaza.Router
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
        LazyColumn(Modifier.fillMaxSize()) {
            items(uiState.blocks.filterNotNull()) { block -> RenderBlock(block, screen) }
        }
    }

    companion object {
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

    @Composable
    private fun RenderBlock(block: MainBlock, screen: MainScreenModel) {
        when (block) {
            is MainServicesBlockState -> MainServicesListView(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorTokens.colorWhite, shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                    .padding(bottom = 16.dp),
                services = block.services,
            )
            // As ItemsRenderer draws them (it stays out: its banner, promo and wow-sales views are not
            // built); the titles are the bundled ones, the block settings being read nowhere yet.
            is DailyListBlockState -> DailyProductListView(
                stringResource(StringRes.ya), block.state.listState,
                block.isLoading,
                remember(screen.dailyProductListScreenModel) { DailyOfferActionHandler(screen.dailyProductListScreenModel) },
                Modifier.padding(top = 24.dp),
            )
            is MainAidKitBlockState -> MainFirstAidKitListView(block.state, Modifier.padding(top = 24.dp))
            is IsgListBlockState -> IsgProductListView(
                stringResource(StringRes.Da), block.state.listState,
                block.state.totalCount,
                block.isLoading,
                remember(screen.isgProductListScreenModel) { IsgActionHandler(screen.isgProductListScreenModel) },
                Modifier.padding(top = 24.dp),
            )
        }
    }
}
