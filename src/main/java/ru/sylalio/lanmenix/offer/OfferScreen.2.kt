package ru.sylalio.lanmenix.offer

import analytics.Analytics
import analytics.AnalyticsParam
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import bottomtabs.BottomTab
import buttons.EaptekaButton
import buttons.EaptekaButtonColors
import buttons.EaptekaButtonSize
import buypanel.BuyPanel
import buypanel.BuyPanelData
import cafe.adriel.voyager.koin.koinNavigatorScreenModel
import catalogsource.CatalogSource
import delivery.DeliveryDestinations
import delivery.DeliveryRouter
import imageloading.ImageLoader
import infobutton.InfoButton
import infobutton.InfoButtonData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import maincontainerevent.MainContainerEvent
import navigationlocals.currentBottomSheetNavigator
import navigationlocals.currentMainRouter
import navigationlocals.currentResultStore
import navigationlocals.currentRootNavigator
import offersection.OfferSection
import offersection.sectionTitleRes
import offerssubscriptionui.SubscriptionAboutBanner
import app.offer.details.OfferDetailsState
import app.offer.details.OfferEffect
import app.offer.details.ProductScreenAction
import offerui.DeliveryBlock
import offerui.FullscreenGallery
import offerui.InstructionBlock
import offerui.OfferGallery
import offerui.OfferStatusBlock
import offerui.OfferTitle
import offerui.PromoBlock
import app.offer.ui.ReviewFilters
import offerui.ReviewItem
import offerui.ReviewsHeader
import offerui.SpecificationsBlock
import offerui.SpecificationsData
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import packprice.PackPrice
import packprice.PackSelector
import packprice.PackSelectorData
import packprice.RatingView
import priceui.BundlePrice
import priceui.PriceBlock
import productlistui.AnaloguesBlock
import listing.horizontal.compose.HorizontalProductListView
import productliststrategy.ProductListStrategy
import recommendations.RecommendationsBlock
import recommendations.RecommendationsTracker
import resources.R
import reviewfilter.ReviewFilter
import router.MainRouter
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.koinScreenModel
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreenModel
import ru.sylalio.lanmenix.offer.review.AbuseBottomSheetScreen
import ru.sylalio.lanmenix.talvirio.compose.OfferSubscriptionAboutInfoSheetScreen
import screenfactory.ScreenDestination
import screenfactory.ScreenFactory
import sectionheader.SectionHeader
import session.UserSession
import share.ShareData
import share.ShareHelper
import snackbar.LocalSnackbarController
import tabs.OfferTabs
import testtags.AnimatedAppearance
import testtags.LocalTestTagPrefix
import testtags.noRippleClickable
import testtags.testTagId
import theme.AccentColor
import theme.BackgroundColor
import theme.DividerColor
import theme.EaptekaTypography
import theme.SubscriptionInfoBlock
import theme.TextPrimaryColor
import theme.TextSecondaryColor
import theme.TextTertiaryColor
import toast.ToastManager
import toolbar.OfferToolbar
import weblinks.DeepLinkHandler
import weblinks.WebLinkOpener

class OfferScreen(
    val offerId: Int,
    val offerEan: String,
    private val source: Source
) : SingleStateScreen<OfferDetailsState, ProductScreenAction, OfferEffect, OfferScreenModel>(), ParcelableScreen {

    @Composable
    override fun rememberScreenModel(): OfferScreenModel {
        return koinScreenModel { parametersOf(offerId, offerEan, source) }
    }

    @Composable
    fun ParallaxScreen(
        state: OfferDetailsState,
        imageLoaderCompose: ImageLoader,
        onAction: (ProductScreenAction) -> Unit,
        modifier: Modifier = Modifier
    ) {
        val toastManager = koinInject<ToastManager>()
        val screenFactory = koinInject<ScreenFactory>()
        val webLinkOpener = koinInject<WebLinkOpener>()
        val deliveryRouter = koinInject<DeliveryRouter>()
        val analytics = koinInject<Analytics>()
        val mainContainerScreenModel = currentRootNavigator().koinNavigatorScreenModel<MainContainerScreenModel>()
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val screenModel = rememberScreenModel()
        val parallaxOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
        val router: MainRouter = currentMainRouter()
        val bottomSheetNavigator = currentBottomSheetNavigator()
        val resultStore = currentResultStore()
        val defaultFilterTitle = stringResource(ReviewFilter.NEW.titleRes)
        var selectedFilterTitle by remember { mutableStateOf(defaultFilterTitle) }
        val context = LocalContext.current
        val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val firstVisibleItemScrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
        val measuredHeaderHeight = remember { mutableFloatStateOf(0f) }
        val density = LocalDensity.current
        // Expected header height, used while no measured height is available
        val defaultHeaderHeight = with(density) { (343.dp + 16.dp + 6.dp + 14.dp + 16.dp).toPx() }
        // Recomputed only when the measured height changes; until the header reports a positive
        // height, the fixed estimate is used so the toolbar fade still has a divisor.
        val headerHeight = remember(measuredHeaderHeight.floatValue) {
            if (measuredHeaderHeight.floatValue > 0f) measuredHeaderHeight.floatValue else defaultHeaderHeight
        }
        // Past the first item the toolbar is fully opaque. Inside the first item, alpha is scroll
        // offset over header height, so with a 395 px header and 197 px scrolled it is about 0.5,
        // clamped to 0..1.
        val toolbarAlpha = if (firstVisibleItemIndex > 0) {
            1f
        } else {
            (firstVisibleItemScrollOffset / headerHeight).coerceIn(0f, 1f)
        }
        val animatedToolbarAlpha by animateFloatAsState(
            targetValue = toolbarAlpha,
            animationSpec = tween(durationMillis = 200)
        )
        var toolbarHeight by remember { mutableStateOf(0.dp) }
        var tabsHeight by remember { mutableStateOf(0.dp) }
        var isBottomPanelVisible by remember { mutableStateOf(false) }
        val sectionPositions = rememberSectionPositions(state)
        var isTabScrolling by remember { mutableStateOf(false) }

        // Keyed on Unit, so the open event and the main container observation happen once per
        // composition entry, and ScreenClosed is sent when this leaves composition.
        DisposableEffect(Unit) {
            mainContainerScreenModel.onEvent(
                MainContainerEvent.ScreenOpened(Pair("offer", state.offer.id.toString()))
            )
            screenModel.observeMainContainer(mainContainerScreenModel.cartState, mainContainerScreenModel.favoritesState)
            onDispose { onAction(ProductScreenAction.ScreenClosed) }
        }

        val snackbarController = LocalSnackbarController.current
        val abuseResult = resultStore.resultFlow(Unit::class.java.name, AbuseBottomSheetScreen::class.java.simpleName)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Collecting only while STARTED means a result that arrives while the screen is stopped is
        // shown when it becomes visible again, not lost in the background.
        LaunchedEffect(abuseResult) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                abuseResult.collect {
                    snackbarController.show(context.getString(R.string.review_abuse_sent))
                }
            }
        }

        // The bottom panel is hidden during loading and slides in when loading ends. It is set
        // from state rather than derived inline so AnimatedVisibility animates the change.
        LaunchedEffect(state.isLoading) {
            isBottomPanelVisible = !state.isLoading
        }

        // The keys are the two match flags rather than the raw ids, so the effect reruns only when
        // the shown offer starts or stops matching this screen's offerId and offerEan. While the
        // state holds another offer, or none yet, this requests a load.
        LaunchedEffect(state.offer.id == offerId, state.offer.ean == offerEan) {
            if (state.offer.id != offerId || state.offer.ean != offerEan) {
                onAction(ProductScreenAction.Load(offerId, offerEan))
            }
        }

        // SubscriptionInfoShown is sent right after the push, so the sheet is not pushed again
        // when the effect reruns with the request still set.
        LaunchedEffect(state.isSubscriptionInfoRequested, state.isSubscriptionInfoShown) {
            if (state.isSubscriptionInfoRequested && !state.isSubscriptionInfoShown) {
                bottomSheetNavigator.push(OfferSubscriptionAboutInfoSheetScreen())
                onAction(ProductScreenAction.SubscriptionInfoShown)
            }
        }

        val viewedSections = remember { mutableStateListOf<OfferSection>() }

        LaunchedEffect(Unit) {
            screenModel.onScreenShown()
        }

        // Each section's analytics event is logged at most once per screen, the first time its
        // keyed item becomes visible; viewedSections is remembered, so it survives recomposition.
        LaunchedEffect(listState) {
            // Only items keyed with an OfferSection are counted; spacers and unkeyed items yield
            // no key and are dropped.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.mapNotNull { it.key as? OfferSection } }
                .collect { sections ->
                    sections.filterNot { it in viewedSections }.forEach { section ->
                        viewedSections.add(section)
                        analytics.logEvent("offer", arrayOf(AnalyticsParam(section.name.lowercase())))
                    }
                }
        }

        val recommendationsTitle = stringResource(R.string.offer_recommendations_title)
        LaunchedEffect(Unit) {
            screenModel.navigationEvents.collect { destination ->
                router.navigate(screenFactory.create(destination))
            }
        }

        // -1 means no picture is selected; any other index opens the fullscreen gallery at that
        // picture.
        var selectedPictureIndex by remember { mutableIntStateOf(-1) }
        val isGalleryOpened by remember { derivedStateOf { selectedPictureIndex != -1 } }

        Box(Modifier.navigationBarsPadding()) {
            LazyColumn(
                modifier = Modifier.testTagId("offerLazyList").fillMaxWidth(),
                state = listState,
            ) {
                if (state.isLoading) {
                    item {
                        Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                } else {
                    // The key must be an OfferSection for the visibility tracking and the section
                    // positions to find this item.
                    item(key = OfferSection.MAIN) {
                        OfferGallery(
                            state.offer.pictures,
                            imageLoaderCompose,
                            state.galleryBadges,
                            { index -> selectedPictureIndex = index },
                            modifier.graphicsLayer { translationY = parallaxOffset * 0.5f },
                        )
                    }
                    item {
                        Surface(
                            modifier = Modifier.fillMaxWidth().background(BackgroundColor),
                            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                            elevation = 16.dp,
                        ) {
                            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                                if (!state.offer.isRX) {
                                    RatingView(
                                        rating = state.offer.rate,
                                        reviewsCount = state.offer.reviewsCount,
                                        onClick = {
                                            if (state.offer.reviewsCount > 0) {
                                                coroutineScope.launch {
                                                    // The click does nothing if the reviews section has
                                                    // no recorded position yet, but ReviewsClick below
                                                    // is still sent.
                                                    val index = sectionPositions[OfferSection.REVIEW] ?: return@launch
                                                    listState.animateScrollToItem(
                                                        index,
                                                        -with(density) { (toolbarHeight + tabsHeight).roundToPx() }
                                                    )
                                                }
                                            }
                                            onAction(ProductScreenAction.ReviewsClick)
                                        },
                                        ratingStyle = EaptekaTypography.title.copy(color = TextPrimaryColor),
                                        countStyle = EaptekaTypography.caption.copy(color = TextSecondaryColor),
                                        modifier = Modifier.testTagId("reviews_view").padding(top = 24.dp),
                                    )
                                } else {
                                    Spacer(Modifier.size(16.dp))
                                }
                                OfferTitle(state.offer.name, Modifier.padding(top = 8.dp))
                                OfferStatusBlock(
                                    state.offer.getStatus(state.cartCount),
                                    state.offer.isPku,
                                    { },
                                    Modifier.padding(top = 16.dp),
                                )
                                val priceInfo = state.priceInfo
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
                                // The price note is shown only when there is a positive regular or
                                // promo price; it is hidden when both are zero.
                                val hasPrice = state.priceInfo.promoPrice > 0.0 || state.priceInfo.price > 0.0
                                if (state.priceNote.isNotEmpty() && hasPrice) {
                                    Text(
                                        text = state.priceNote,
                                        modifier = Modifier.padding(top = 16.dp),
                                        style = EaptekaTypography.body.copy(color = TextTertiaryColor),
                                    )
                                }
                                // The selector needs one current option and one other option. With
                                // two or more options where all, or none, are current, nothing is
                                // shown.
                                if (state.packs.options.size > 1) {
                                    val currentOption = state.packs.options.firstOrNull { it.isCurrent }
                                    val otherOption = state.packs.options.firstOrNull { !it.isCurrent }
                                    if (currentOption != null && otherOption != null) {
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
                                        PackSelector(
                                            PackSelectorData(currentPrice, otherPrice),
                                            { count, price, type ->
                                                onAction(ProductScreenAction.SelectPackage(count, price, type))
                                            },
                                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 16.dp),
                                        )
                                    }
                                }
                                PromoBlock(
                                    state.promo.info,
                                    Modifier.padding(top = 16.dp),
                                    { promotionId ->
                                        router.navigate(
                                            screenFactory.create(ScreenDestination.Promotion(promotionId.toString(), 0))
                                        )
                                    },
                                    { promoCode ->
                                        val clipboardManager =
                                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clipboardManager.setPrimaryClip(ClipData.newPlainText("promoCode", promoCode))
                                        toastManager.show(R.string.promo_code_copied)
                                    },
                                    { },
                                )
                            }
                        }
                    }
                    if (state.renrino.items.isNotEmpty()) {
                        // The renrino key and analytics section depend on whether the offer is
                        // active, so in-stock and out-of-stock renrino are reported as different
                        // sections.
                        val renrinoSection = if (state.offer.active) {
                            OfferSection.ANALOGS
                        } else {
                            OfferSection.ANALOGS_OUT_IN_STOCK
                        }
                        item(key = renrinoSection) {
                            AnaloguesBlock(
                                state.renrino.items,
                                state.renrino.listState,
                                onAction = { action ->
                                    onAction(ProductScreenAction.ProductAction(action, renrinoSection))
                                },
                                onTitleClick = { title ->
                                    val productIds = state.renrino.items.map { it.id }.toIntArray().contentToString()
                                    router.navigate(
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
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                    if (state.recommendations.data.items.isNotEmpty()) {
                        item(key = OfferSection.RECOMMENDATION) {
                            RecommendationsBlock(
                                data = state.recommendations.data,
                                title = recommendationsTitle,
                                modifier = Modifier.testTagId("recomendationsBlock").background(BackgroundColor)
                                    .fillMaxWidth().padding(top = 24.dp),
                                onItemClick = { onAction(ProductScreenAction.RecommendationClick(it)) },
                            )
                        }
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                    if (state.deliveryOptions.isNotEmpty()) {
                        item(key = OfferSection.DELIVERY) {
                            DeliveryBlock(
                                state.deliveryOptions,
                                Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                    .padding(horizontal = 16.dp),
                                { deliveryRouter.open(DeliveryDestinations.conditions()) },
                            )
                        }
                    }
                    item {
                        SubscriptionAboutBanner(
                            { bottomSheetNavigator.push(OfferSubscriptionAboutInfoSheetScreen()) },
                            Modifier.fillMaxWidth().padding(top = 24.dp).padding(horizontal = 16.dp),
                        )
                    }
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
                                                router.navigate(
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
                    item(key = OfferSection.SPECIFICATIONS) {
                        SpecificationsBlock(
                            SpecificationsData(
                                state.offer.isShelfLifeExpired,
                                state.offer.ean,
                                state.offer.vendorName,
                                state.offer.offerIngredientName,
                                state.offer.temperatureRestrictions,
                            ),
                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                .padding(horizontal = 16.dp),
                            { text -> onAction(ProductScreenAction.CopyText(text)) },
                        )
                    }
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
                                            ProductScreenAction.AddBundleToCart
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
                                analytics.logEvent("offer", arrayOf(AnalyticsParam("grls_tab")), sendNow = true)
                                webLinkOpener.open(router, url)
                            },
                            Modifier.background(BackgroundColor).fillMaxWidth().padding(top = 24.dp)
                                .padding(horizontal = 16.dp),
                        )
                    }
                    // This item is kept even for RX offers, where it is empty, so the review
                    // position used by tab and rating scrolls still exists.
                    item(key = OfferSection.REVIEW) {
                        if (!state.offer.isRX) {
                            ReviewsHeader(
                                state.offer.reviewsCount,
                                Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                                { onAction(ProductScreenAction.AllReviewsClick) },
                            )
                        }
                    }
                    val reviews = state.reviews
                    item {
                        if (reviews.items.isNotEmpty()) {
                            ReviewFilters(
                                selectedFilterTitle,
                                Modifier.testTagId("reviewFilters").background(BackgroundColor).fillMaxWidth()
                                    .padding(top = 16.dp),
                                { filter ->
                                    selectedFilterTitle = context.getString(filter.titleRes)
                                    onAction(ProductScreenAction.SelectReviewFilter(filter))
                                },
                            )
                            Divider(
                                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).padding(horizontal = 16.dp),
                                color = DividerColor,
                                thickness = 0.5.dp,
                            )
                        }
                    }
                    items(reviews.items) { review ->
                        ReviewItem(review, state.offer, bottomSheetNavigator)
                    }
                    // Load-more is shown while fewer reviews are loaded than the reported total.
                    if (reviews.items.size < reviews.totalCount) {
                        item {
                            Text(
                                text = stringResource(R.string.reviews_load_more),
                                modifier = Modifier.testTagId("loadMoreReviews").padding(horizontal = 16.dp)
                                    .padding(bottom = 24.dp)
                                    .noRippleClickable(onClick = { onAction(ProductScreenAction.LoadMoreReviews) }),
                                style = EaptekaTypography.bodyBold.copy(color = AccentColor),
                            )
                        }
                    }
                    // The bottom spacer leaves room so the last rows can scroll clear of the 64 dp
                    // buy panel.
                    item { Spacer(Modifier.height(80.dp)) }
                }
            }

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

            // Only tabs keyed with an OfferSection that have a non-empty title are kept. The
            // bundles tab uses the server title when it has one, and falls back to the section's
            // resource title.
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
            // Tabs appear only once the animated alpha has reached exactly 1, so they show after
            // the toolbar has finished fading in, not partway through.
            AnimatedAppearance(visible = animatedToolbarAlpha == 1f) {
                OfferTabs(
                    modifier = Modifier.padding(top = toolbarHeight),
                    listState = listState,
                    tabs = tabs,
                    selectedIndex = state.tabs.selectedIndex,
                    onTabClick = { tab ->
                        onAction(ProductScreenAction.SelectTab(tab.index))
                        val position = sectionPositions[
                            if (tab.key == OfferSection.WRITE_REVIEW) OfferSection.REVIEW else tab.key
                        ]
                        if (position != null) {
                            // The flag stays true for the whole animated scroll, so OfferTabs can
                            // tell a tab-driven scroll from a user scroll; it is reset only after
                            // the scroll and the optional reviews action finish.
                            isTabScrolling = true
                            coroutineScope.launch {
                                // Keeps the section below the toolbar and the tabs
                                listState.animateScrollToItem(
                                    position,
                                    -with(density) { (toolbarHeight + tabsHeight).roundToPx() }
                                )
                                // The write-review tab has no section of its own and scrolls to
                                // the reviews section; the reviews action fires only after the
                                // scroll completes.
                                if (tab.key == OfferSection.WRITE_REVIEW) {
                                    onAction(ProductScreenAction.ReviewsClick)
                                }
                                isTabScrolling = false
                            }
                        }
                    },
                    onTabSelected = { index -> onAction(ProductScreenAction.SelectTab(index)) },
                    toolbarHeight = toolbarHeight,
                    isScrolling = isTabScrolling,
                    onHeightChanged = { height -> tabsHeight = height },
                )
            }

            AnimatedVisibility(
                visible = isBottomPanelVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                    initialOffsetY = { it },
                ),
            ) {
                // A positive promo price takes priority; a promo price of zero or less falls back
                // to the regular price.
                val price = state.priceInfo.promoPrice.takeIf { it > 0.0 } ?: state.priceInfo.price
                BuyPanel(
                    BuyPanelData(
                        state.offer.active,
                        state.cartCount,
                        state.offer.minBuyAmount,
                        state.offer.availableCount,
                        price,
                        state.priceInfo.oldPrice,
                        state.isCartUpdating,
                        state.favoriteEans.contains(state.offer.ean),
                        true,
                    ),
                    { count -> onAction(ProductScreenAction.AddToCart(count)) },
                    { count -> onAction(ProductScreenAction.IncreaseCount(count)) },
                    { count -> onAction(ProductScreenAction.DecreaseCount(count)) },
                    { value -> onAction(ProductScreenAction.ToggleFavorite(value)) },
                    { router.selectTab(BottomTab.CART.ordinal) },
                    { onAction(ProductScreenAction.NotifyWhenAvailable) },
                    Modifier.fillMaxWidth().background(BackgroundColor).padding(horizontal = 16.dp).height(64.dp),
                )
            }

            // The fullscreen gallery is drawn last in the Box so it sits above the list, toolbar,
            // tabs and buy panel.
            if (isGalleryOpened) {
                FullscreenGallery(
                    state.offer.pictures,
                    selectedPictureIndex,
                    { selectedPictureIndex = -1 },
                )
            }
        }
    }

    @Composable
    override fun RenderState(
        state: OfferDetailsState,
        uiEffect: Flow<OfferEffect>,
        onAction: (ProductScreenAction) -> Unit
    ) {
        val imageLoaderCompose = koinInject<ImageLoader>()
        Scaffold { padding ->
            ParallaxScreen(
                state = state,
                imageLoaderCompose = imageLoaderCompose,
                onAction = onAction,
                modifier = Modifier.padding(padding)
            )
        }
        val router = currentMainRouter()
        val bottomSheetNavigator = currentBottomSheetNavigator()
        val offerRouter = koinInject<OfferRouter>()
        val deepLinkHandler = koinInject<DeepLinkHandler>()
        val screenFactory = koinInject<ScreenFactory>()
        val userSession = koinInject<UserSession>()
        val recommendationsTracker = koinInject<RecommendationsTracker>()
        val analytics = koinInject<Analytics>()
        val snackbarController = LocalSnackbarController.current
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Effects are handled only while STARTED; the state captured here is the one from the
        // composition where the effect launched.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { effect ->
                    offerRouter.handle(
                        effect,
                        router,
                        deepLinkHandler,
                        snackbarController,
                        context,
                        this@OfferScreen,
                        bottomSheetNavigator,
                        recommendationsTracker,
                        screenFactory,
                        userSession,
                        analytics,
                        state
                    )
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The key joins the base key with offerId, offerEan and source, so two offer screens for the
     * same product opened from different sources get different keys and separate screen models.
     */
    override val key: String
        get() = "" + super.key + this.offerId + this.offerEan + this.source

    /**
     * Fields are written as offerId, offerEan, then source by enum name, and createFromParcel
     * reads them back in that same order; changing one side without the other misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.offerId)
        dest.writeString(this.offerEan)
        dest.writeString(this.source.name)
    }

    companion object CREATOR : Parcelable.Creator<OfferScreen> {
        override fun createFromParcel(parcel: Parcel): OfferScreen {
            // Source.valueOf throws if the stored name no longer matches an enum constant, for
            // example after a constant is renamed and an older saved state is restored.
            return OfferScreen(parcel.readInt(), parcel.readString()!!, Source.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<OfferScreen?> {
            return arrayOfNulls(size)
        }
    }

}
