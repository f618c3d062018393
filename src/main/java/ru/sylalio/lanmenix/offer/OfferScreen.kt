/*
 * Shows one product offer as a scrollable card and keeps that card in step with its view model,
 * its navigation and its analytics. rememberScreenModel builds the view model from Koin with the
 * offer id, EAN and source. RenderState turns the model's one-off effects into bottom sheets and
 * wraps ParallaxScreen in a scaffold with a snackbar host. ParallaxScreen lays out the lazy list,
 * with the toolbar, tabs, buy panel and fullscreen gallery drawn over it, and sends every user
 * action back through onAction. The list state, the section positions and the measured toolbar and
 * tab heights are shared by the rating click, the tab scrolling and the visibility analytics.
 * writeToParcel and CREATOR save and restore the three constructor values in a fixed order, and
 * key is built from the same values.
 */
package ru.sylalio.lanmenix.offer

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import app.ui.DimensionUtils
import app.special.AppAction
import app.catalog.state.CartActionPayload
import events.EventWrapper
import app.mvi.ModelProviderLookup
import app.offer.details.OfferDetailsState
import app.offer.details.OfferEffect
import app.offer.details.ProductScreenAction
import app.offer.details.ProductScreenAction.HorizontalListAction
import app.offer.details.ProductScreenAction.SpecialListAction
import app.offer4.ProductScreenType
import app.offer3.OfferViewModel
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import app.image.ImageLoader2
import app.offer.ui.OfferImage
import app.offer.ui.ProductName
import app.resources2.StringRes
import app.ui.compose.withTestId
import app.ui.PriceFormatter
import app.chat.pharmacist.Typography
import analytics3.ParamPair
import analytics4.AnalyticsManager
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import review.ProductUnderReview.ProductFactory.fromOffer
import review.ReviewAnalyticsEvent
import review.ReviewAnalyticsEvent.ReviewAction
import navigation.compose.Screen
import offer.compose.BuyButtonState
import offer.compose.OfferBuyButton
import org.koin.compose.koinInject
import app.offer4.ScreensInfo
import app.offer3.OfferNavigator
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel
import zenvaza.Router
import org.koin.core.parameter.ParametersHolder
import util.params.empty
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.offer.ui.ReviewHeader
import app.recommendation2.RecommendationSlot
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.offer.personalprice.PersonalPriceBottomSheetScreen
import ru.sylalio.lanmenix.offer.review.AbuseBottomSheetScreen
import vmt.offers.nav.VmtOffersNavigator
import analytics.Analytics
import params.AnalyticsParam
import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import snackbar.SnackbarController
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.BottomTab
import buttons.EaptekaButton
import buttons.EaptekaButtonColors
import buttons.EaptekaButtonSize
import buypanel.BuyPanel
import buypanel.BuyPanelData
import screenmodel.koinNavigatorScreenModel
import catalogsource.CatalogSource
import delivery.DeliveryDestinations
import delivery.DeliveryRouter
import imageloading.ImageLoader
import infobutton.InfoButton
import infobutton.InfoButtonData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import maincontainerevent.MainContainerEvent
import routing.getLocalBottomSheetState as currentBottomSheetNavigator
import navigationlocals.currentMainRouter
import navigationlocals.currentResultStore
import navigationlocals.currentRootNavigator
import offersection.OfferSection
import offersection.sectionTitleRes
import offerssubscriptionui.SubscriptionAboutBanner
import offerui.DeliveryBlock
import offerui.FullscreenGallery
import offerui.InstructionBlock
import app.offer.ui.OfferImage as OfferGallery
import offerui.OfferStatusBlock
import app.offer.ui.ProductName as OfferTitle
import offerui.PromoBlock
import app.offer.ui.ReviewFilters
import app.offer.ui.titleRes
import offerui.ReviewItem
import app.offer.ui.ReviewHeader as ReviewsHeader
import offerui.SpecificationsBlock
import offerui.SpecificationsData
import packprice.PackPrice
import packprice.PackSelector
import packprice.PackSelectorData
import packprice.RatingView
import priceui.BundlePrice
import priceui.PriceBlock
import productlistui.AnaloguesBlock
import listing.horizontal.compose.HorizontalProductListView
import app.cart.delivery.ListStrategy as ProductListStrategy
import recommendations.RecommendationsBlock
import resources.R
import app.product.filter.ProductFilter as ReviewFilter
import app.navigation.tab.TabRouter as MainRouter
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreenModel
import ru.sylalio.lanmenix.talvirio.compose.OfferSubscriptionAboutInfoSheetScreen
import screenfactory.ScreenDestination
import screenfactory.ScreenFactory
import sectionheader.SectionHeader
import share.ShareData
import share.ShareHelper
import snackbar.LocalSnackbarController
import tabs.tabsBar
import testtags.AnimatedAppearance
import testtags.LocalTestTagPrefix
import testtags.noRippleClickable
import testtags.testTagId
import theme.AccentColor
import designsystem.BackgroundColor
import theme.DividerColor
import theme.EaptekaTypography
import theme.SubscriptionInfoBlock
import theme.TextPrimaryColor
import theme.TextSecondaryColor
import theme.TextTertiaryColor
import toast.ToastManager
import toolbar.OfferToolbar
import weblinks.WebLinkOpener

/**
 * One offer card, identified by offerId and offerEan and opened from source. The three values feed
 * the view model's parameters, the parcel and the screen key, so two instances built with equal
 * values get equal keys.
 */
class OfferScreen(
    val offerId: Int,
    val offerEan: String,
    private val source: Source
) : SingleStateScreen<OfferDetailsState, ProductScreenAction, OfferEffect, OfferViewModel>(), ParcelableScreen {

    /**
     * Supplies the view model that SingleStateScreen renders.
     */
    @Composable
    override fun rememberScreenModel(): OfferViewModel {
        // The Koin parameters are passed in the order offerId, offerEan, source, and the model's
        // definition has to read them in that order.
        return rememberKoinScreenModel { parametersOf(offerId, offerEan, source) }
    }


    /**
     * Builds the card body. The LazyColumn holds the offer sections, and the toolbar, tabs bar,
     * bottom buy panel and fullscreen gallery are stacked over it in one Box. The caller can
     * append extra list rows through rows. Those rows sit after the reviews and before the final
     * 80 dp spacer.
     */
    @Composable
    fun ParallaxScreen(
        state: OfferDetailsState,
        imageLoaderCompose: ImageLoader,
        onAction: (ProductScreenAction) -> Unit,
        modifier: Modifier = Modifier,
        rows: LazyListScope.() -> Unit = {},
    ) {
        val toastManager = koinInject<ToastManager>()
        // Turns the ScreenDestination values from the model's navigation events, the promo link
        // and the catalog header clicks into screens that are pushed on router.
        val screenFactory = koinInject<ScreenFactory>()
        val webLinkOpener = koinInject<WebLinkOpener>()
        val deliveryRouter = koinInject<DeliveryRouter>()
        val analytics = koinInject<Analytics>()
        // Taken from the root navigator, so this model lives above this screen. It gets the
        // screen-opened event, and its cartState is handed to this screen's model.
        val mainContainerScreenModel = currentRootNavigator().koinNavigatorScreenModel<MainContainerScreenModel>()
        val coroutineScope = rememberCoroutineScope()
        // One list state drives the scrolling, the parallax offset, the toolbar alpha, the tabs
        // bar and both visibility trackers.
        val listState = rememberLazyListState()
        // Used directly for onScreenShown, observeMainContainer and navigationEvents. These calls
        // do not go through onAction.
        val screenModel = rememberScreenModel()
        // The first visible item's scroll offset in pixels. The gallery's graphicsLayer multiplies
        // it by 0.5 to get its translation.
        val parallaxOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
        val router: MainRouter = currentMainRouter()
        val bottomSheetNavigator = currentBottomSheetNavigator()
        val resultStore = currentResultStore()
        // The filter chip starts on the NEW filter's title until the user picks another filter.
        val defaultFilterTitle = stringResource(ReviewFilter.NEW.titleRes)
        // Held in a plain remember, so the chosen title survives recomposition but is not saved
        // across a configuration change.
        var selectedFilterTitle by remember { mutableStateOf(defaultFilterTitle) }
        val context = LocalContext.current
        // derivedStateOf makes the toolbar alpha recompute only when the index or offset really
        // changes, not on every layout pass.
        val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val firstVisibleItemScrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
        // Stays 0 until something measures the header. A value of 0 or less makes headerHeight use
        // the default.
        val measuredHeaderHeight = remember { mutableFloatStateOf(0f) }
        val density = LocalDensity.current
        // Expected header height, used while no measured height is available
        val defaultHeaderHeight = with(density) { (343.dp + 16.dp + 6.dp + 14.dp + 16.dp).toPx() }
        // Recomputed only when the measured value changes. For example, the default of 395 dp at a
        // density of 2 gives 790 px.
        val headerHeight = remember(measuredHeaderHeight.floatValue) {
            if (measuredHeaderHeight.floatValue > 0f) measuredHeaderHeight.floatValue else defaultHeaderHeight
        }
        // Once the first item has scrolled out of view the toolbar is fully opaque. Before that,
        // alpha is the scroll offset divided by the header height, kept between 0 and 1. For
        // example, an offset of 395 px over a 790 px header gives 0.5.
        val toolbarAlpha = if (firstVisibleItemIndex > 0) {
            1f
        } else {
            (firstVisibleItemScrollOffset / headerHeight).coerceIn(0f, 1f)
        }
        // Smooths alpha jumps over 200 ms. The tabs bar below appears only once this animated
        // value reaches exactly 1f.
        val animatedToolbarAlpha by animateFloatAsState(
            targetValue = toolbarAlpha,
            animationSpec = tween(durationMillis = 200)
        )
        // Both heights are measured on layout. Their sum is the negative scroll offset that keeps
        // a section just below the toolbar and tabs.
        var toolbarHeight by remember { mutableStateOf(0.dp) }
        var tabsHeight by remember { mutableStateOf(0.dp) }
        // Starts hidden, so the buy panel slides in only after the first load finishes.
        var isBottomPanelVisible by remember { mutableStateOf(false) }
        // Maps each OfferSection to a list index. The rating click and the tab clicks both read
        // it, and neither scrolls for a section that has no entry.
        val sectionPositions = rememberSectionPositions(state)
        var isTabScrolling by remember { mutableStateOf(false) }
        val analyticsManager = koinInject<AnalyticsManager>()
        // A plain map, not snapshot state, so writes to it never trigger recomposition. It keeps
        // each block's last seen visibility for collectViewed.
        val visibilityMap = remember { mutableMapOf<Any, Boolean>() }
        // Added to the viewport start when collectViewed decides visibility. At 0f, the top edge
        // is the viewport's own start.
        val topPadding = remember { mutableStateOf(0f) }
        // Restarts when the offer id changes, so the captured state carries the current offer into
        // the analytics. visibilityMap is remembered outside the effect, so blocks still visible
        // across the restart are not reported again.
        LaunchedEffect(listState, state.offer.id) {
            collectViewed(listState, visibilityMap, topPadding, topPadding, analyticsManager, state)
        }

        // Runs once when the screen enters composition. It reports ("offer", offerId) to the main
        // container and links this model to the container's cart state. When the screen leaves
        // composition it sends ScreenClosed.
        DisposableEffect(Unit) {
            mainContainerScreenModel.onEvent(
                MainContainerEvent.ScreenOpened(Pair("offer", offerId.toString()))
            )
            screenModel.observeMainContainer(mainContainerScreenModel.cartState)
            onDispose { onAction(ProductScreenAction.ScreenClosed) }
        }

        val snackbarController = LocalSnackbarController.current
        // The flow of results stored under the Unit class name and the abuse sheet's simple name.
        // Each result shows a snackbar through the controller that RenderState provides.
        val abuseResult = resultStore.resultFlow(Unit::class.java.name, AbuseBottomSheetScreen::class.java.simpleName)
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(abuseResult) {
            // Collection pauses below STARTED and resumes when the screen comes back, so no
            // snackbar is requested while the screen is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                abuseResult.collect {
                    snackbarController.show(context.getString(R.string.review_abuse_sent))
                }
            }
        }

        // Shows the buy panel whenever loading ends and hides it again if a later load sets
        // isLoading.
        LaunchedEffect(state.isLoading) {
            isBottomPanelVisible = !state.isLoading
        }

        // The keys are two booleans, so the effect runs again only when either match flips. A Load
        // is sent if the state's id or EAN differs from this screen's. For example, a state still
        // holding another product triggers Load(offerId, offerEan).
        LaunchedEffect(state.offer.id == offerId, state.offer.ean == offerEan) {
            if (state.offer.id != offerId || state.offer.ean != offerEan) {
                onAction(ProductScreenAction.Load(offerId, offerEan))
            }
        }

        // Reruns whenever either flag changes. The sheet is pushed only while the info is
        // requested and not yet shown, and SubscriptionInfoShown is then sent to the model.
        LaunchedEffect(state.isSubscriptionInfoRequested, state.isSubscriptionInfoShown) {
            if (state.isSubscriptionInfoRequested && !state.isSubscriptionInfoShown) {
                bottomSheetNavigator.push(OfferSubscriptionAboutInfoSheetScreen())
                onAction(ProductScreenAction.SubscriptionInfoShown)
            }
        }

        // Snapshot list of sections already reported by the effect below. Nothing removes entries
        // from it, so each section is sent at most once while this composition lives.
        // collectViewed, by contrast, reports again on every re-entry.
        val viewedSections = remember { mutableStateListOf<OfferSection>() }

        LaunchedEffect(Unit) {
            screenModel.onScreenShown()
        }

        // Only items keyed by an OfferSection pass the cast. Spacers and other items use default
        // keys and are skipped.
        LaunchedEffect(listState) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.mapNotNull { it.key as? OfferSection } }
                .collect { sections ->
                    sections.filterNot { it in viewedSections }.forEach { section ->
                        viewedSections.add(section)
                        // The parameter is the enum name in lower case. For example,
                        // OfferSection.DELIVERY sends "delivery".
                        analytics.sendEvent("offer", AnalyticsParam(section.name.lowercase()))
                    }
                }
        }

        val recommendationsTitle = stringResource(R.string.offer_recommendations_title)
        LaunchedEffect(Unit) {
            // Lives as long as the composition, not tied to the lifecycle. Every destination the
            // model emits becomes a pushed screen.
            screenModel.navigationEvents.collect { destination ->
                router.pushScreen(screenFactory.create(destination))
            }
        }

        // -1 means the fullscreen gallery is closed. Any other value is the picture index it opens
        // at.
        var selectedPictureIndex by remember { mutableIntStateOf(-1) }
        val isGalleryOpened by remember { derivedStateOf { selectedPictureIndex != -1 } }

        Box(Modifier.navigationBarsPadding()) {
            LazyColumn(
                modifier = Modifier.testTagId("offerLazyList").fillMaxWidth(),
                state = listState,
            ) {
                // While loading, the list holds only one item filling the viewport, so no section
                // keys or positions exist yet.
                if (state.isLoading) {
                    item {
                        Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                } else {
                    // OfferSection keys let the section trackers and tabs recognise this item
                    // among the visible items.
                    item(key = OfferSection.MAIN) {
                        OfferGallery(
                            state.offer.pictures,
                            imageLoaderCompose,
                            state.promoLabelStatus,
                            { index -> selectedPictureIndex = index },
                            modifier.graphicsLayer { translationY = parallaxOffset * 0.5f },
                        )
                    }
                    // The rounded, elevated sheet that carries the rating, title, status, price,
                    // delivery info, note, pack selector and promo.
                    item {
                        Surface(
                            modifier = Modifier.fillMaxWidth().background(BackgroundColor),
                            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                            elevation = 16.dp,
                        ) {
                            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                                // Prescription offers, where isRX() is true, show a spacer instead
                                // of the rating. The reviews header below uses the same check.
                                if (!state.offer.isRX()) {
                                    RatingView(
                                        rating = state.offer.rate,
                                        reviewsCount = state.offer.reviewsCount,
                                        onClick = {
                                            if (state.offer.reviewsCount > 0) {
                                                // Scrolls only when the offer has reviews. The
                                                // negative offset is the toolbar and tabs height in
                                                // pixels. For example, 56 dp plus 48 dp at density 3
                                                // gives -312 px, so the section stops below them.
                                                coroutineScope.launch {
                                                    // The click does nothing if the reviews section has
                                                    // no recorded position yet, but OnRatingClick below
                                                    // is still sent.
                                                    val index = sectionPositions[OfferSection.REVIEW] ?: return@launch
                                                    listState.animateScrollToItem(
                                                        index,
                                                        -with(density) { (toolbarHeight + tabsHeight).roundToPx() }
                                                    )
                                                }
                                            }
                                            onAction(ProductScreenAction.OnRatingClick)
                                        },
                                        ratingStyle = EaptekaTypography.title.copy(color = TextPrimaryColor),
                                        countStyle = EaptekaTypography.caption.copy(color = TextSecondaryColor),
                                        modifier = Modifier.testTagId("reviews_view").padding(top = 24.dp),
                                    )
                                } else {
                                    Spacer(Modifier.size(16.dp))
                                }
                                OfferTitle(state.offer.name, Modifier.padding(top = 8.dp))
                                // The status is computed from the current cart amount, so it can
                                // change as the user adds or removes items.
                                OfferStatusBlock(
                                    state.offer.getStatus(state.cartAmount),
                                    state.offer.isPku,
                                    { },
                                    Modifier.padding(top = 16.dp),
                                )
                                val priceInfo = state.priceInfo
                                // Its first two arguments are the regular and old price. The two
                                // callbacks send the price and bonus info actions.
                                PriceBlock(
                                    priceInfo.price,
                                    priceInfo.oldPrice,
                                    modifier.padding(top = 16.dp),
                                    priceInfo.promoPrice,
                                    priceInfo.bonusPercent,
                                    priceInfo.bonusAmount,
                                    priceInfo.discountPercent,
                                    state.offer.active,
                                    state.priceInfo.hasBonus,
                                    { onAction(ProductScreenAction.PriceInfoClick) },
                                    { onAction(ProductScreenAction.BonusInfoClick) },
                                )
                                // Delivery info is offered only for active offers.
                                if (state.offer.active) {
                                    InfoButton(
                                        InfoButtonData(
                                            stringResource(R.string.offer_delivery_info),
                                            null,
                                            persistentListOf()
                                        ),
                                        Modifier.background(BackgroundColor).padding(top = 16.dp),
                                        { onAction(ProductScreenAction.AvailabilityInfoClick) },
                                    )
                                }
                                // The note is shown only when there is some positive price. For
                                // example, promo 0.0 and price 0.0 hide it even when a note
                                // exists.
                                val hasPrice = state.priceInfo.promoPrice > 0.0 || state.priceInfo.price > 0.0
                                if (state.priceNote.isNotEmpty() && hasPrice) {
                                    Text(
                                        text = state.priceNote,
                                        modifier = Modifier.padding(top = 16.dp),
                                        style = EaptekaTypography.body.copy(color = TextTertiaryColor),
                                    )
                                }
                                // Needs more than one option and both a current and a non-current
                                // option. With three options, only the first current and the first
                                // other option are shown.
                                if (state.packs.options.size > 1) {
                                    val currentOption = state.packs.options.firstOrNull { it.isCurrent }
                                    val otherOption = state.packs.options.firstOrNull { !it.isCurrent }
                                    if (currentOption != null && otherOption != null) {
                                        // isPack picks the Pack or Single form. Both forms get the
                                        // same count, price and type.
                                        val currentPrice = if (currentOption.isPack) {
                                            PackPrice.Pack(currentOption.count, currentOption.price, currentOption.type)
                                        } else {
                                            PackPrice.Single(currentOption.count, currentOption.price, currentOption.type)
                                        }
                                        val otherPrice = if (otherOption.isPack) {
                                            PackPrice.Pack(otherOption.count, otherOption.price, otherOption.type)
                                        } else {
                                            PackPrice.Single(otherOption.count, otherOption.price, otherOption.type)
                                        }
                                        // The callback hands back the chosen option's count, price
                                        // and type as SelectPackage.
                                        PackSelector(
                                            PackSelectorData(currentPrice, otherPrice),
                                            { count, price, type ->
                                                onAction(ProductScreenAction.SelectPackage(count, price, type))
                                            },
                                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 16.dp),
                                        )
                                    }
                                }
                                // Its callbacks open a promotion screen (the id as a string, with
                                // 0 as the second value), copy a promo code, and do nothing.
                                PromoBlock(
                                    state.promo.info,
                                    Modifier.padding(top = 16.dp),
                                    { promotionId ->
                                        router.pushScreen(
                                            screenFactory.create(ScreenDestination.Promotion(promotionId.toString(), 0))
                                        )
                                    },
                                    { promoCode ->
                                        val clipboardManager =
                                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        // Copies the code with the clip label "promoCode", then
                                        // confirms with a toast.
                                        clipboardManager.setPrimaryClip(ClipData.newPlainText("promoCode", promoCode))
                                        toastManager.show(R.string.promo_code_copied)
                                    },
                                    { },
                                )
                            }
                        }
                    }
                    // The block and its spacer appear only when there are renrino items.
                    if (state.renrino.items.isNotEmpty()) {
                        // The renrino key and analytics section depend on whether the offer is
                        // active, so in-stock and out-of-stock renrino are reported as different
                        // sections.
                        val renrinoSection = if (state.offer.active) {
                            OfferSection.ANALOGS
                        } else {
                            OfferSection.ANALOGS_OUT_IN_STOCK
                        }
                        // Actions from the block carry the same section as the key, so the model
                        // can tell in-stock and out-of-stock renrino actions apart.
                        item(key = renrinoSection) {
                            AnaloguesBlock(
                                state.renrino.items,
                                state.renrino.listState,
                                onAction = { action ->
                                    onAction(ProductScreenAction.ProductAction(action, renrinoSection))
                                },
                                onTitleClick = { title ->
                                    val productIds = state.renrino.items.map { it.id }.toIntArray().contentToString()
                                    router.pushScreen(
                                        screenFactory.create(
                                            ScreenDestination.Catalog(
                                                title = title,
                                                productIds = productIds,
                                                source = CatalogSource.ANALOGS,
                                                fromRenrino = true,
                                            )
                                        )
                                    )
                                },
                                modifier = Modifier.testTagId("renrinoBlock").background(BackgroundColor)
                                    .padding(top = 24.dp),
                            )
                        }
                        // The spacer has no key, so the trackers ignore it.
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                    // Shown only when recommendations have items. The title is read once above,
                    // outside the list builder.
                    if (state.recommendationState.data.items.isNotEmpty()) {
                        item(key = OfferSection.RECOMMENDATION) {
                            RecommendationsBlock(
                                data = state.recommendationState.data,
                                title = recommendationsTitle,
                                modifier = Modifier.testTagId("recomendationsBlock").background(BackgroundColor)
                                    .fillMaxWidth().padding(top = 24.dp),
                                onItemClick = { onAction(ProductScreenAction.RecommendationClick(it)) },
                            )
                        }
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                    // Its click opens the delivery conditions through the delivery router, not
                    // through the model.
                    if (state.deliveryTypes.isNotEmpty()) {
                        item(key = OfferSection.DELIVERY) {
                            DeliveryBlock(
                                state.deliveryTypes,
                                Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                    .padding(horizontal = 16.dp),
                                { deliveryRouter.open(DeliveryDestinations.conditions()) },
                            )
                        }
                    }
                    // Always shown once the offer has loaded. It pushes the same sheet as the
                    // requested-info effect above.
                    item {
                        SubscriptionAboutBanner(
                            { bottomSheetNavigator.push(OfferSubscriptionAboutInfoSheetScreen()) },
                            Modifier.fillMaxWidth().padding(top = 24.dp).padding(horizontal = 16.dp),
                        )
                    }
                    // Controlled by the model's flag. Its click goes to the model, not straight to
                    // a sheet.
                    if (state.isSubscriptionBlockVisible) {
                        item {
                            SubscriptionInfoBlock(
                                stringResource(R.string.offer_subscription_title),
                                stringResource(R.string.offer_subscription_description),
                                stringResource(R.string.offer_subscription_button),
                                Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                    .padding(horizontal = 16.dp),
                                imageLoaderCompose,
                                { onAction(ProductScreenAction.SubscriptionBlockClick) },
                            )
                        }
                    }
                    if (state.dosage.items.isNotEmpty()) {
                        item(key = OfferSection.DOSAGE) {
                            // The prefix is provided to the items' test tags in this horizontal
                            // list only.
                            CompositionLocalProvider(LocalTestTagPrefix provides "dosage_offers_horizontal_listing_item") {
                                HorizontalProductListView(
                                    modifier = Modifier.testTagId("dosageBlock").background(BackgroundColor)
                                        .fillMaxWidth().padding(top = 24.dp),
                                    products = state.dosage.items,
                                    strategy = ProductListStrategy.FormsStrategy,
                                    onAction = { action ->
                                        onAction(ProductScreenAction.ProductAction(action, OfferSection.DOSAGE))
                                    },
                                    listState = state.dosage.listState,
                                    imageLoader = imageLoaderCompose,
                                    header = {
                                        val title = stringResource(R.string.offer_dosage_title)
                                        SectionHeader(
                                            title = title,
                                            count = state.dosage.items.size,
                                            modifier = Modifier.testTagId("dosageHeader"),
                                            onClick = {
                                                val productIds =
                                                    state.dosage.items.map { it.id }.toIntArray().contentToString()
                                                router.pushScreen(
                                                    screenFactory.create(
                                                        ScreenDestination.Catalog(
                                                            title = title,
                                                            productIds = productIds,
                                                            compilationType = CompilationType.FORMS,
                                                        )
                                                    )
                                                )
                                            },
                                        )
                                    },
                                )
                            }
                        }
                    }
                    // Always present. Copy requests go to the model as CopyText.
                    item(key = OfferSection.SPECIFICATIONS) {
                        SpecificationsBlock(
                            SpecificationsData(
                                state.offer.isShelfLifeExpired,
                                state.offer.ean,
                                state.offer.vendor,
                                state.offer.ingredients,
                                state.offer.temperature,
                            ),
                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                .padding(horizontal = 16.dp),
                            { text -> onAction(ProductScreenAction.CopyText(text)) },
                        )
                    }
                    // The bundle section takes four list items: products, a spacer, the centred
                    // total price and the button. Only the first has a key.
                    if (state.bundles.items.isNotEmpty()) {
                        item(key = OfferSection.BUNDLES) {
                            HorizontalProductListView(
                                modifier = Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp),
                                products = state.bundles.items,
                                strategy = ProductListStrategy.BundleStrategy,
                                onAction = { action ->
                                    onAction(ProductScreenAction.ProductAction(action, OfferSection.BUNDLES))
                                },
                                listState = state.bundles.listState,
                                imageLoader = imageLoaderCompose,
                                header = {
                                    val title = state.bundles.title.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.offer_bundles_title)
                                    SectionHeader(
                                        title = title,
                                        count = 0,
                                        showCounter = false,
                                        onClick = {},
                                    )
                                },
                            )
                        }
                        item { Spacer(Modifier.height(16.dp)) }
                        item {
                            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                                Spacer(Modifier.weight(1f))
                                BundlePrice(state.bundles.price, state.bundles.oldPrice, EaptekaTypography.bodyBold)
                                Spacer(Modifier.weight(1f))
                            }
                        }
                        item {
                            // The same button goes to the cart once the bundle is in it, and adds
                            // the bundle otherwise. Its label follows the same flag.
                            EaptekaButton(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp),
                                enabled = true,
                                size = EaptekaButtonSize.S,
                                colors = EaptekaButtonColors.Primary(),
                                onClick = {
                                    onAction(
                                        if (state.bundles.isInCart) {
                                            ProductScreenAction.GoToCart
                                        } else {
                                            ProductScreenAction.BundleAddToCart
                                        }
                                    )
                                },
                            ) {
                                val text = if (state.bundles.isInCart) {
                                    stringResource(R.string.offer_bundle_go_to_cart)
                                } else {
                                    stringResource(R.string.offer_bundle_add_to_cart)
                                }
                                Text(text = text, style = EaptekaTypography.bodyBold)
                            }
                        }
                    }
                    item(key = OfferSection.MANUAL) {
                        InstructionBlock(
                            state.offer.instruction,
                            state.offer.govRegistryDrugsUrl,
                            { url ->
                                analytics.sendEvent("offer", AnalyticsParam("grls_tab"), force = true)
                                webLinkOpener.open(router, url)
                            },
                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                .padding(horizontal = 16.dp),
                        )
                    }
                    // The keyed item is always in the list, with empty content for prescription
                    // offers. So the REVIEW key can still be recorded and tracked.
                    item(key = OfferSection.REVIEW) {
                        if (!state.offer.isRX()) {
                            ReviewsHeader(
                                state.offer.reviewsCount,
                                Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                                { onAction(ProductScreenAction.AllReviewsClick) },
                            )
                        }
                    }
                    val reviews = state.reviews
                    item {
                        // The filters and divider show only when some reviews are loaded, but
                        // their unkeyed item is always added.
                        if (reviews.items.isNotEmpty()) {
                            ReviewFilters(
                                selectedFilterTitle,
                                Modifier.testTagId("reviewFilters").background(BackgroundColor).fillMaxWidth()
                                    .padding(top = 16.dp),
                                { filter ->
                                    selectedFilterTitle = context.getString(filter.titleRes)
                                    onAction(ProductScreenAction.FilterChanged(filter))
                                },
                            )
                            Divider(
                                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).padding(horizontal = 16.dp),
                                color = DividerColor,
                                thickness = 0.5.dp,
                            )
                        }
                    }
                    // Each review has no key, so its position alone identifies it in the list.
                    items(reviews.items) { review ->
                        ReviewItem(review, state.offer, bottomSheetNavigator)
                    }
                    // Offered while fewer reviews are loaded than the total. For example, 10 of 25
                    // shows the link.
                    if (reviews.items.size < reviews.totalCount) {
                        item {
                            Text(
                                text = stringResource(R.string.reviews_load_more),
                                modifier = Modifier.testTagId("loadMoreReviews").padding(horizontal = 16.dp)
                                    .padding(bottom = 24.dp)
                                    .noRippleClickable(onClick = { onAction(ProductScreenAction.ShowMoreReviews) }),
                                style = EaptekaTypography.bodyBold.copy(color = AccentColor),
                            )
                        }
                    }
                    // The caller's rows come after the reviews. The 80 dp spacer keeps the last
                    // row clear of the 64 dp buy panel.
                    rows()
                    item { Spacer(Modifier.height(80.dp)) }
                }
            }

            // Drawn over the list with the animated alpha. Its measured height feeds the tab
            // padding and the scroll offsets.
            OfferToolbar(
                title = state.offer.name,
                modifier = Modifier.testTagId("offerToolbar").onGloballyPositioned { coordinates ->
                    toolbarHeight = with(density) { coordinates.size.height.toDp() }
                },
                maxLines = 1,
                showBackButton = true,
                showActionButton = true,
                actionIcon = painterResource(R.drawable.ic_share),
                alpha = animatedToolbarAlpha,
                onActionClick = {
                    ShareHelper.share(context, ShareData(state.offer.id, state.offer.ean, state.offer.name))
                },
            )

            // Keeps only tabs keyed by an OfferSection that end up with a non-empty title. The
            // bundles tab takes the bundle title when one is set. The result is recomputed only
            // when the tab items or the bundle title change.
            val tabs = remember(state.tabs.items, state.bundles.title) {
                state.tabs.items.mapNotNull { tab ->
                    val section = tab.key as? OfferSection
                    if (section != null) {
                        val title = if (section == OfferSection.BUNDLES && state.bundles.title.isNotEmpty()) {
                            state.bundles.title
                        } else {
                            context.getString(sectionTitleRes(section))
                        }
                        if (title.isNotEmpty()) tab.copy(title = title) else null
                    } else {
                        null
                    }
                }
            }
            // The tabs appear only once the toolbar is fully opaque.
            AnimatedAppearance(visible = animatedToolbarAlpha == 1f) {
                tabsBar(
                    modifier = Modifier.padding(top = toolbarHeight),
                    listState = listState,
                    tabs = tabs,
                    selectedId = state.tabs.selectedIndex,
                    onTabClick = { tab ->
                        onAction(ProductScreenAction.HorizontalTopBarNewIndex(tab.originalIndex))
                        val position = sectionPositions[
                            if (tab.key == OfferSection.WRITE_REVIEW) OfferSection.REVIEW else tab.key
                        ]
                        if (position != null) {
                            // The flag stays true for the whole animated scroll, so tabsBar can
                            // tell a tab-driven scroll from a user scroll; it is reset only after
                            // the scroll and the optional reviews action finish.
                            isTabScrolling = true
                            // Scrolls to the item at the recorded position.
                            coroutineScope.launch {
                                // Keeps the section below the toolbar and the tabs
                                listState.animateScrollToItem(
                                    position,
                                    -with(density) { (toolbarHeight + tabsHeight).roundToPx() }
                                )
                                // After the scroll, the write-review tab also sends OnRatingClick,
                                // the same action as tapping the rating.
                                if (tab.key == OfferSection.WRITE_REVIEW) {
                                    onAction(ProductScreenAction.OnRatingClick)
                                }
                                isTabScrolling = false
                            }
                        }
                    },
                    onAutoSelectTab = { index -> onAction(ProductScreenAction.HorizontalTopBarNewIndex(index)) },
                    startPadding = with(density) { toolbarHeight.toPx() },
                    userScrolling = isTabScrolling,
                    onSelectedTabWidthChanged = { height -> tabsHeight = height },
                )
            }

            // Slides the panel in from below by its full height, 64 dp, over 300 ms.
            AnimatedVisibility(
                visible = isBottomPanelVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                    initialOffsetY = { it },
                ),
            ) {
                // A positive promo price wins; otherwise the regular price is used. For example,
                // promo 0.0 and price 199.0 give 199.0.
                val price = state.priceInfo.promoPrice.takeIf { it > 0.0 } ?: state.priceInfo.price
                BuyPanel(
                    BuyPanelData(
                        state.offer.active,
                        state.cartAmount,
                        state.offer.minBuyAmount,
                        state.offer.availableCount,
                        price,
                        state.priceInfo.oldPrice,
                        state.isCartUpdating,
                        state.isFavorite,
                        true,
                    ),
                    { count -> onAction(ProductScreenAction.AddToCartClick(count)) },
                    { count -> onAction(ProductScreenAction.PlusClick(count)) },
                    { count -> onAction(ProductScreenAction.MinusClick(count)) },
                    { value -> onAction(ProductScreenAction.FavoriteClick(value)) },
                    { router.selectTabWithHistory(BottomTab.CART.ordinal, false, true) },
                    { onAction(ProductScreenAction.NotifyClick) },
                    Modifier.fillMaxWidth().background(BackgroundColor).padding(horizontal = 16.dp).height(64.dp),
                )
            }

            // Drawn last, so the gallery covers everything else. Closing it resets the index to
            // -1.
            if (isGalleryOpened) {
                FullscreenGallery(
                    state.offer.pictures,
                    selectedPictureIndex,
                    { selectedPictureIndex = -1 },
                )
            }
        }
    }

    /**
     * The card: [ParallaxScreen] (gallery, name, price, blocks, reviews with the write-review form, the buy
     * panel; a progress indicator while the offer loads) with rows of its own at the list's end: the personal
     * price (its sheet explains it), the analogues and the similar offers (their sheets); the model's effects
     * open these sheets.
     */
    @Composable
    override fun RenderState(
        state: OfferDetailsState,
        uiEffect: SharedFlow<EventWrapper<OfferEffect>?>,
        onAction: (ProductScreenAction) -> Unit
    ) {
        // This loader is passed through ParallaxScreen to the gallery and the product lists.
        val imageLoaderCompose = koinInject<ImageLoader2>()
        val vmtOffersNavigator = koinInject<VmtOffersNavigator>()
        val koin = getKoin()
        val bottomSheet = getLocalBottomSheetState()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Runs again whenever the pending flag or the authorization changes. reviewPrompt opens
        // the review sheet only when both are true.
        LaunchedEffect(state.openWriteReviewScreenPending, state.isUserAuthorized) { reviewPrompt(state, onAction, bottomSheet) }
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null wrapper, or content already handled, reaches the else branch and is
                // ignored. Every other known effect pushes one bottom sheet.
                uiEffect.collect { wrapper ->
                    when (val effect = wrapper?.getContentIfNotHandled()) {
                        is OfferEffect.ShowPersonalPriceBottomSheet -> bottomSheet.push(
                            PersonalPriceBottomSheetScreen(effect.personalPrice, effect.previousPrice, effect.discount, effect.sBonuses)
                        )
                        is OfferEffect.ShowVmtBottomSheet -> vmtOffersNavigator.openBottomSheet(bottomSheet, effect.neonEventName, effect.ean)
                        is OfferEffect.OpenBottomSheetReview -> bottomSheet.push(SendReviewBottomScreen(ean = effect.ean))
                        // The analogues sheet (OfferNavigator -> RenrinoBottomSheetScreen).
                        is OfferEffect.ShowAnalogsBottomSheet -> bottomSheet.push(
                            koin.get<OfferNavigator>().map(ScreensInfo.RenrinoBottomSheetFragment("OfferScreen:renrino_dialog", effect.offerId, Source.ANALOG_BOTTOM_SHEET))
                        )
                        else -> Unit
                    }
                }
            }
        }
        // The card body (ParallaxScreen) in a scaffold whose snackbar shows its messages; the rows below it open the
        // sheets through the model's effects.
        val snackbarHostState = remember { SnackbarHostState() }
        // Snackbars launch in this composition's scope. The controller provided below sends them
        // to this scaffold's host.
        val snackbarScope = rememberCoroutineScope()
        Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        CompositionLocalProvider(LocalSnackbarController provides SnackbarController { snackbarScope.launch { snackbarHostState.showSnackbar(it) } }) {
        // The scaffold padding is passed in as ParallaxScreen's modifier. The trailing lambda adds
        // the personal price, analogues and similar offers rows.
        ParallaxScreen(state, imageLoaderCompose, onAction, Modifier.padding(padding)) {
            // Shown only for a positive discount, which is inserted as a whole number. For
            // example, 15 shows 15%.
            if (state.personalPriceState.discount > 0) {
                item {
                    Text(
                        text = "Персональная цена: −${state.personalPriceState.discount}%",
                        modifier = Modifier.withTestId("personalPrice").padding(16.dp)
                            .clickable { onAction(ProductScreenAction.OnPersonalPriceClick) },
                        style = Typography.bodyMedium,
                    )
                }
            }
            // The offer's analogues open in their sheet.
            if (!state.offer.isRenrinoEmpty()) {
                // The row exists only when the offer has renrino. Its click asks the model to show
                // them instead of opening a sheet itself.
                item {
                    Text(
                        text = "Аналоги",
                        modifier = Modifier.withTestId("analogs").padding(16.dp).clickable {
                            // The same active check as the renrino section picks the in-stock or
                            // out-of-stock type.
                            val type = if (state.offer.active) ProductScreenType.ANALOGS else ProductScreenType.ANALOGS_OUT_IN_STOCK
                            onAction(ProductScreenAction.ShowProduct(state.offer.id, type, state.params.source))
                        },
                        style = Typography.bodyMedium,
                    )
                }
            }
            // The row for similar offers appears only while the model reports that they exist.
            if (state.vmtOffersExist) {
                item {
                    Text(
                        text = "Похожие товары",
                        modifier = Modifier.withTestId("vmtOffers").padding(16.dp).clickable {
                            // The model answers ShowProduct with an effect, and the effect
                            // collector above opens the matching sheet.
                            onAction(ProductScreenAction.ShowProduct(state.offer.id, ProductScreenType.RECOMMENDATION, state.params.source))
                        },
                        style = Typography.bodyMedium,
                    )
                }
            }
        }
        }
        }
    }

    /**
     * 0 means the parcel holds no file descriptors, only an int and two strings.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Concatenates the parent key, offerId, offerEan and the source's string form. For example, id
     * 42 and EAN "E1" add "42E1" before the source, so the same product opened from a different
     * source gets a different key.
     */
    override val key: String
        get() = "" + super<SingleStateScreen>.key + this.offerId + this.offerEan + this.source

    /**
     * The order int, string, string must match createFromParcel. The source is stored by its enum
     * name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.offerId)
        dest.writeString(this.offerEan)
        dest.writeString(this.source.name)
    }

    companion object CREATOR : Parcelable.Creator<OfferScreen> {
        override fun createFromParcel(parcel: Parcel): OfferScreen {
            // The values are read back in the written order. A null string makes !! throw, and an
            // unknown name makes valueOf throw IllegalArgumentException.
            return OfferScreen(parcel.readInt(), parcel.readString()!!, Source.valueOf(parcel.readString()!!))
        }

        /**
         * Required by Parcelable.Creator for arrays of this screen.
         */
        override fun newArray(size: Int): Array<OfferScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Repeats on the lifecycle and shows an in-app notification for every event collected from the flow.
     *
     * @param owner The lifecycle owner to repeat on lifecycle.
     * @param lifecycle The lifecycle state to repeat on.
     * @param flow The flow of events.
     * @param inAppNotification The in-app notification controller.
     * @param context The context to access string resources.
     */
    private suspend inline fun collectMessages(
        owner: LifecycleOwner,
        lifecycle: Lifecycle.State,
        flow: Flow<EventWrapper<Unit>?>,
        inAppNotification: InAppNotificationController,
        context: Context,
    ) {
        // Collection stops below the given state and starts again when it is reached.
        owner.repeatOnLifecycle(lifecycle) {
            flow.collect {
                // Each non-null event that getContentIfNotHandled still returns adds one
                // notification with the fixed message string.
                it?.getContentIfNotHandled()?.let { Unit ->
                    inAppNotification.enqueue(
                        config = InAppNotificationConfig(
                            message = context.getString(StringRes.notification_message),

                            ),
                    )
                }
            }
        }
    }


    /**
     * Supplies Koin parameters from the result of a lookup on the given state, or empty parameters
     * when the lookup returns null.
     */
    private class FallbackContentProvider (
        private val context: State<*>,
    ) : () -> ParametersHolder {
        override operator fun invoke(): ParametersHolder =
            ModelProviderLookup.lookup(this.context)?.invoke() ?: empty()
    }

    /**
     * Does nothing while loading. Otherwise it marks the given visibility as true and sends
     * BottomButtonShown.
     */
    private fun hideOnClose(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        visibility: MutableState<Boolean>,
    ) {
        if (!state.isLoading) {
            visibility.value = true
            callback(
                ProductScreenAction.BottomButtonShown
            )
        }
    }
    private fun matchCheck(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
    ) {
        // Sends the visibility action when either the id or the EAN in the state matches this
        // screen's.
        if (state.offer.id == offerId || state.offer.ean == offerEan) {
            callback(
                SpecialListAction(
                    specialAction = AppAction.Visibility()
                )
            )
        }
    }

    private fun reviewPrompt(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        router: Router<Screen>,
    ) {
        // The flag is reset before the push. Because the calling effect is keyed on this flag, it
        // runs again after the reset, finds the flag false and pushes nothing, so the sheet opens
        // once per request.
        if (state.openWriteReviewScreenPending && state.isUserAuthorized) {
            callback(ProductScreenAction.ResetWriteReviewScreenPendingFlag)
            router.push(SendReviewBottomScreen(ean = state.offer.ean))
        }
    }
    private suspend fun collectAnalogs(
        lyViewModel: OfferViewModel,
    ) {
        // collectLatest drops the handling of a stale state as soon as a newer one arrives. Each
        // non-empty list is dispatched as a list of EANs.
        lyViewModel.detailsState().collectLatest {
            if (it.stateListAnalogs.offers.isNotEmpty()) {
                lyViewModel.dispatch(
                    action =
                    HorizontalListAction(
                        productListAction = CartActionPayload.Products(
                            productIds = it.stateListAnalogs.offers.map { it.ean }
                        ),
                        type = if (it.offer.active) {
                            ProductScreenType.ANALOGS
                        } else {
                            ProductScreenType.ANALOGS_OUT_IN_STOCK
                        }
                    )
                )
            }
            if (it.bundleState.data.isNotEmpty()) {
                lyViewModel.dispatch(
                    action = HorizontalListAction(
                        productListAction = CartActionPayload.Products(
                            productIds = it.bundleState.data.filterIsInstance<OfferRepo>().map { it.ean }
                        ),
                        type = ProductScreenType.BUNDLES
                    )
                )
            }
        }
    }

    // Reports each block once every time it enters the visible part of the list.
    private suspend fun collectViewed(
        listState: LazyListState,
        visibilityMap: MutableMap<Any, Boolean>,
        topPadding: MutableState<Float>,
        additionalTopPadding: MutableState<Float>,
        analyticsManager: AnalyticsManager,
        state: OfferDetailsState,
    ) {
        // Emits each time the list layout changes, including on every scroll frame.
        snapshotFlow { listState.layoutInfo }
            .collect {
                // The top line is the viewport start plus both paddings converted to pixels. With
                // both at 0 it is the viewport start itself.
                val topOffset =
                    it.viewportStartOffset +
                            DimensionUtils.dpToPx((topPadding.value + additionalTopPadding.value).dp.value)
                // The bottom 64 dp, the buy panel's height, does not count as visible. For
                // example, a viewport ending at 2000 px at density 3 gives 1808.
                val bottomOffset =
                    it.viewportEndOffset - DimensionUtils.dpToPx(64)

                // An item counts if any part of it lies between the two lines. For example, with
                // the top line at 0, offset -100 and size 150 is visible, while offset 1900
                // against 1808 is not.
                val visibleItems =
                    it.visibleItemsInfo.filter {
                        val offset = it.offset
                        val isVisibleTop = offset + it.size > topOffset
                        val isVisibleButton = offset < bottomOffset
                        isVisibleTop && isVisibleButton
                    }

                val visibleBlocks =
                    visibleItems.map { it.key }.toSet()

                visibleBlocks.forEach {
                    // Reports only on the change from not visible to visible. Keys without a
                    // matching case are still recorded.
                    if (visibilityMap[it] != true) {
                        when (it) {
                            OfferSection.ANALOGS -> {
                                // Both renrino cases send the offer's id under "analog_from" with
                                // isImmediate = true. Only the parameter name differs between
                                // in-stock and out-of-stock.
                                analyticsManager.trackCategoryEvent(
                                    category = "analog_from",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "offer_shown",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }

                            OfferSection.ANALOGS_OUT_IN_STOCK -> {
                                analyticsManager.trackCategoryEvent(
                                    category = "analog_from",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "offer_unavailable_shown",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }

                            OfferSection.REVIEW -> {
                                // The review block is tracked as a ReviewAnalyticsEvent built from
                                // the offer.
                                analyticsManager.trackEvent(
                                    ReviewAnalyticsEvent(
                                        ReviewAction.BLOCK_VIEWED,
                                        state.offer.fromOffer()
                                    )
                                )
                            }
                            "isg" -> {
                                analyticsManager.trackCategoryEvent(
                                    category = "Expiration_Block_Shown",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "id",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }
                        }

                        // Recorded after the event, so the block is not reported again while it
                        // stays visible.
                        visibilityMap[it] = true
                    }
                }

                // Keys that left the visible area go back to false, so the next entry reports them
                // again.
                visibilityMap.keys.filter { it !in visibleBlocks }.forEach {
                    visibilityMap[it] = false
                }
            }
    }
}
