/*
 * Shows the user's favourite offers under a toolbar and pull-to-refresh, picking a loading, list
 * or empty view from the favourites view model's list state, with a specials model feeding
 * recommendations into both the list and the empty view. Three flows are collected only while the
 * lifecycle is at least STARTED: specials effects lead to an offer screen or a recommendations
 * sheet, offer lists feed the snippet tracker, and favourite effects navigate, scroll or open
 * dialogs. Each dialog is driven by remembered local state that an effect sets and the dialog's
 * own callback resets. Resume, first composition and disposal each trigger model calls or
 * analytics, and the screen parcels itself as a single int.
 */
package ru.sylalio.lanmenix.favourite.screen

import analytics4.AnalyticsManager
import analytics3.EcommerceEvent
import analytics3.ParamPair
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import navigation.AuthNavigator
import app.chat.pharmacist.ColorTokens
import maincontainer.dialog.AdultConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps
import maincontainer.dialog.AskUserEnablePushDialog
import maincontainer.dialog.AskUserEnablePushDialogProps
import dialogs.PriceNamesDialog
import androidx.lifecycle.compose.LifecycleResumeEffect
import navigation.currentRouter
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo as OfferArgs
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import designsystem.pulltorefresh.PullToRefresh as EaptekaPullToRefresh
import app.recommendation2.RecommendationSlot as RecommendationType
import app.resources2.StringRes
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.favourites.FavouriteEffect
import app.favourites.FavouriteListState
import app.favourites.OfferAction
import favourite.screen.FavouritesEmptyStateView
import favourite.screen.FavouritesListStateView
import favourite.screen.FavouritesViewModel
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import app.special.AppAction as SpecialProductAction
import navigation.compose.ScreenDisposableEffect
import cafe.adriel.voyager.koin.koinScreenModel
import favourite.screen.loadingItem
import routing.getLocalBottomSheetState
import ui.shimmer.ShimmerProvider
import listing.horizontal.compose.OffersPresenter as SnippetTracker
import specialseffects.SpecialListEffect
import app.format.ToastHelper
import toolbar.AppToolbar as LanmenixToolbar
import vmt.offers.nav.VmtOffersNavigator

/**
 * The screen holds no fields; all of its state lives in the injected models and in remembered
 * Compose state, so parceling carries only a marker int.
 */
class FavouritesScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val analyticsManager = koinInject<AnalyticsManager>()
        val authRouter = koinInject<AuthNavigator>()
        val specialsNavigation = koinInject<OfferNavigator>()
        val vmtNavigation = koinInject<VmtOffersNavigator>()
        val toastHelper = remember { ToastHelper(context) }

        // The favourites model comes from koinInject, while the specials model below is obtained
        // through koinScreenModel with a qualifier and parameters.
        val viewModel = koinInject<FavouritesViewModel>()

        // Specials model scoped to this screen's key
        val specialsViewModel = koinScreenModel<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
            qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
            parameters = { parametersOf(RecommendationType.OFFER_RECOMMENDATION_FAVOURITES, "", null) }
        )

        // The specials sorting state is handed to both the list view and the empty view, so
        // recommendations show whether or not there are favourites.
        val specialsState by specialsViewModel.sortingOption.collectAsStateWithLifecycle()
        val stateFavourite by viewModel.state.collectAsStateWithLifecycle()
        // The when has no else branch and covers every list state. For example, Idle gives LOADING
        // and shimmer rows, FavouriteListData gives DATA, and EmptyFavourite gives EMPTY.
        val statePage = when (stateFavourite.listState) {
            FavouriteListState.Idle -> FavouritesContentType.LOADING
            is FavouriteListState.FavouriteListData -> FavouritesContentType.DATA
            is FavouriteListState.EmptyFavourite -> FavouritesContentType.EMPTY
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val listState = rememberLazyListState()
        val currentRouter = currentRouter()
        val sheetRouter = getLocalBottomSheetState()
        // A new tracker is built on each recomposition; offers flow updates and the dispose-time
        // publish call go to the instances captured when those effects started. Its work runs in
        // the composition's scope, so it ends when the screen leaves composition.
        val snippetOffers = SnippetTracker.OffersState.Offers(emptyList()) { snippetEventSet: Set<OfferRepo> ->
                for (offer in snippetEventSet) {
                    // One ecommerce event is sent per offer in the set, so a set of three offers
                    // produces three FAVOURITES calls, each tagged with the FAVOURITES source.
                    analyticsManager.trackEcommerceEvent(
                        ecommerceEvent = EcommerceEvent(
                            ecommerceEventEnum = AnalyticsManager.EcommerceAction.FAVOURITES,
                            source = Source.FAVOURITES,
                            offer = offer,
                        )
                    )
                }
            }
        val snippetTracker = SnippetTracker(snippetOffers, rememberCoroutineScope())
        // The remember is keyed on the value it returns, so stateListPage always equals the
        // current refreshingState; it supplies the pull-to-refresh enabled and refreshing flags.
        val stateListPage = remember(stateFavourite.refreshingState) { stateFavourite.refreshingState }
        // Dialog state
        var adultConfirmationDialogProps by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        // When this is true, PriceNamesDialog is shown; that dialog's callback sets it back to
        // false.
        var isPrepareClick by remember { mutableStateOf(false) }
        var dialogCondition by remember { mutableStateOf(AskUserEnablePushDialogProps()) }
        // This holds the handler built when the push-permission effect arrived, capturing that
        // event's ean so the answer is reported for the same item. It defaults to a no-op.
        var onPushDialogResult by remember { mutableStateOf<(Boolean) -> Unit>({}) }

        // Runs on every resume, not just the first, so the closed specials action and the list refresh
        // are re-applied after returning from another screen.
        LifecycleResumeEffect(Unit) {
            specialsViewModel.onAction(SpecialProductAction.Visibility())
            viewModel.onEvent(OfferAction.OnResume)
            onPauseOrDispose { }
        }

        val specialsEffects = specialsViewModel.effects
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // on the next start. A null wrapper, and any effect type not listed, fall to else and are
        // ignored.
        LaunchedEffect(specialsEffects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                specialsEffects.collect { wrapper ->
                    when (val effect = wrapper?.getContentIfNotHandled()) {
                        is SpecialListEffect.OpenOffer -> {
                            // The offer id from the effect is passed as the position argument,
                            // which dispatchFavouriteEvent uses as the offer id of the
                            // OfferScreen.
                            dispatchFavouriteEvent(
                                navigator = specialsNavigation,
                                router = currentRouter,
                                position = effect.offerId
                            )
                        }

                        is SpecialListEffect.OpenRecommendations -> {
                            vmtNavigation.openBottomSheet(
                                sheetRouter,
                                RecommendationType.OFFER_RECOMMENDATION_FAVOURITES
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }

        val offersFlow = viewModel.eventChannelFlow
        LaunchedEffect(offersFlow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted list replaces the tracker's offers wholesale. Only id, name, price,
                // old price and the isRenrinoEmpty flag are kept per offer.
                offersFlow.collect { offers ->
                    snippetOffers.offers = offers.map { SnippetTracker.ShortOffer(it.id, it.name, it.price, it.oldPrice, it.isRenrinoEmpty()) }
                }
            }
        }

        val favouritesEvents = viewModel.offersFlow
        LaunchedEffect(favouritesEvents) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                favouritesEvents.collect { wrapper ->
                    when (val event = wrapper?.getContentIfNotHandled()) {
                        is FavouriteEffect.OpenOfferScreen -> {
                            dispatchFavouriteEvent(
                                navigator = specialsNavigation,
                                router = currentRouter,
                                position = event.offer.id
                            )
                        }

                        is FavouriteEffect.ShowAskUserEnablePushDialog -> {
                            // Showing the dialog and keeping the ean happen together; the callback
                            // set on the next line reports the user's choice back through
                            // OnUserEnablePushResult.
                            dialogCondition = AskUserEnablePushDialogProps(true, event.ean)
                            onPushDialogResult = { checked ->
                                viewModel.onEvent(OfferAction.OnUserEnablePushResult(event.ean, checked))
                            }
                        }

                        FavouriteEffect.ShowLoginScreen -> {
                            // Login is opened with the OFFER referral.
                            authRouter.showLogin(LoginReferral.OFFER)
                        }

                        FavouriteEffect.ShowOfferInfoDialog -> {
                            isPrepareClick = true
                        }

                        is FavouriteEffect.ShowAdultConfirmationDialog -> {
                            // copy keeps the other props and flips only show; the result callback
                            // is attached later, at composition time.
                            adultConfirmationDialogProps =
                                adultConfirmationDialogProps.copy(show = true)
                        }

                        FavouriteEffect.FavouritesCountChanged -> {
                            // scrollToItem suspends inside the collector, so the next favourite
                            // effect is not handled until the jump to the top finishes. The jump
                            // has no animation.
                            listState.scrollToItem(0)
                        }

                        is FavouriteEffect.OpenRenrino -> {
                            // A Renrino bottom sheet for the offer is pushed onto the current tab
                            // router, with a fixed tag string and the BOTTOM_SHEET_RENRINO_LISTING
                            // source.
                            currentRouter.push(
                                specialsNavigation.map(
                                    OfferArgs.RenrinoBottomSheetFragment(
                                        "FavoritesScreen:renrino_dialog",
                                        event.offer.id,
                                        Source.BOTTOM_SHEET_RENRINO_LISTING
                                    )
                                )
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }

        // onResult is attached again on every composition through copy. After a result is
        // reported, the props go back to their defaults, undoing the show flag set by the effect.
        AdultConfirmationDialog(adultConfirmationDialogProps.copy(onResult = { isConfirmed ->
            viewModel.onEvent(OfferAction.OnUserAdultDialogResult(isConfirmed))
            adultConfirmationDialogProps = AdultConfirmationDialogProps()
        }))
        PriceNamesDialog(isPrepareClick) { isPrepareClick = false }
        // The stored handler is called before the props are reset. The handler itself stays in
        // place until the next push effect replaces it.
        AskUserEnablePushDialog(dialogCondition) { checked ->
            onPushDialogResult(checked)
            dialogCondition = AskUserEnablePushDialogProps()
        }

        Column(
            modifier = Modifier
                .background(ColorTokens.colorBackgroundAlt)
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            LanmenixToolbar(
                title = stringResource(StringRes.favourites),
                titleFontSize = 14.sp,
                showHomeButton = false,
            )
            // A pull calls refresh(true). The indicator then follows refreshingState from the
            // model rather than any local flag.
            EaptekaPullToRefresh(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxSize(),
                enabled = stateListPage.enabled,
                refreshing = stateListPage.isRefreshing,
                onRefresh = { viewModel.refresh(true) }
            ) {
                // The content sits on a white sheet with 40 dp rounded top corners over the
                // alternate background colour of the Column.
                ShimmerProvider(
                    modifier = Modifier.background(
                        ColorTokens.colorWhite,
                        RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp)
                    )
                ) {
                    when (statePage) {
                        FavouritesContentType.LOADING -> LoadingListStateView()

                        // The cast holds because statePage is DATA only for FavouriteListData, and
                        // both values are read from the same stateFavourite in this composition.
                        FavouritesContentType.DATA -> FavouritesListStateView(
                            stateFavourite.listState as FavouriteListState.FavouriteListData,
                            specialsState,
                            listState,
                            viewModel,
                            null,
                            stateFavourite.isLoading,
                            stateFavourite.isLoadingMore,
                            specialsViewModel::onAction
                        )

                        FavouritesContentType.EMPTY -> FavouritesEmptyStateView(
                            specialsState,
                            specialsViewModel::onAction
                        )
                    }
                }
            }
        }

        // viewModel.init is called from this effect keyed on Unit, and its dispose block does
        // nothing.
        ScreenDisposableEffect(Unit, false) {
            viewModel.init()
            onDispose {
            }
        }

        DisposableEffect(Unit) {
            // Keyed on Unit, the page event for favourites is sent once each time the screen
            // enters composition, not on recomposition.
            analyticsManager.trackCategoryEvent("pages", arrayOf(ParamPair("favourites")), emptyList(), true)
            onDispose {
                // The offers seen while the screen was shown are reported as it leaves composition.
                snippetTracker.publishLoadedOffers()
            }
        }
    }

    /**
     * Both the specials flow and the favourites flow navigate through this method. It builds
     * OfferScreen arguments with the given id and the FAVOURITES source, maps them to a screen
     * through the navigator, and pushes that screen onto the tab router.
     */
    private fun dispatchFavouriteEvent(
        navigator: OfferNavigator,
        router: TabRouter,
        position: Int
    ) = router.push(
        navigator.map(
            OfferArgs.OfferScreen(position, source = Source.FAVOURITES)
        )
    )

    /**
     * createFromParcel must read exactly what writeToParcel writes: one int, which it discards
     * before returning a new screen.
     */
    companion object CREATOR : Parcelable.Creator<FavouritesScreen> {
        override fun createFromParcel(source: Parcel): FavouritesScreen {
            source.readInt()
            return FavouritesScreen()
        }

        // The array is filled with nulls, as the Parcelable.Creator contract expects for a given
        // size.
        override fun newArray(size: Int): Array<FavouritesScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is written so that createFromParcel has exactly one value to consume; the
        // two methods must change together.
        dest.writeInt(1)
    }
}

/** The favourites list's placeholder while the first page loads: a few shimmering rows. */
@Composable
private fun LoadingListStateView() {
    // Five placeholder rows are shown for as long as the list state stays Idle.
    Column { repeat(5) { loadingItem() } }
}

/** What the favourites tab shows: the loading list, the favourites or the empty state. */
private enum class FavouritesContentType { LOADING, DATA, EMPTY }
