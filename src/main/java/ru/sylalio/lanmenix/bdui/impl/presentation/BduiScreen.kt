package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import animation.FadeVisibility
import badge.OrganizationBadge
import app.ui2.ButtonSize
import button.ButtonStyle
import button.LanmenixButton
import cafe.adriel.voyager.koin.koinScreenModel
import cart.CartRouter
import catalog.CatalogRouter
import coil.compose.AsyncImage
import components.AppBar
import bdui.brand.BrandSection
import bdui.brand.CategorySection
import bdui.brand.ConcaveCornersShape
import components.FiltersSection
import components.ImageSection
import components.ItemCard
import components.OfferUiModel
import bdui.brand.OffersSection
import components.OffersSectionUiModel
import bdui.brand.SuggestsSection
import bdui.brand.TextSection
import designsystem.AppTypography
import designsystem.BackgroundColor
import designsystem.DividerColor
import designsystem.ErrorView
import icons.AppIcon
import image.ImageRequestFactory
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.blocks.Block
import app.blocks.CatalogAction
import navigator.currentNavigator
import inappnotification2.InAppNotificationConfig
import notification.LocalInAppNotificationController
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import router.DeeplinkRouter
import router.WebRouter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.bottomsheet.OrganizationInfoSheet
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Parcelize
class BduiScreen(
    private val id: Int,
    private val url: String,
) : ParcelableScreen {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        // The screen model is built from id and url. CollectEvents requests it with the same
        // parameters, so both resolve to this screen's instance.
        val screenModel = koinScreenModel<BduiScreenModel> { parametersOf(id, url) }
        val state by screenModel.state.collectAsState()
        val navigator = currentNavigator()
        val imageRequestFactory = koinInject<ImageRequestFactory>()
        val notificationController = LocalInAppNotificationController.current
        CollectEvents()
        var selectedOrganization by remember { mutableStateOf<OrganizationInfo?>(null) }
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        val clipboardManager = LocalClipboardManager.current
        val density = LocalDensity.current
        val header = state.page.blocks.filterIsInstance<Block.Header>().firstOrNull()
        // The height is keyed on the image URL, so a new header image starts again from the 200.dp
        // guess until it is measured. Without an image it is 0.dp, so the list padding collapses
        // to 0.
        var imageHeight by remember(header?.imageUrl) {
            mutableStateOf(if (!header?.imageUrl.isNullOrEmpty()) 200.dp else 0.dp)
        }
        var appBarHeight by remember { mutableStateOf(48.dp) }
        val listState = rememberLazyListState()

        // This is keyed on Unit, so it runs once when the screen enters composition and not on
        // each recomposition.
        LaunchedEffect(Unit) {
            screenModel.onScreenOpened()
        }

        ModalBottomSheetLayout(
            sheetContent = {
                selectedOrganization?.let { OrganizationInfoSheet(it) }
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        ) {
            val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            Box(modifier = Modifier.fillMaxSize()) {
                if (header != null) {
                    if (!header.imageUrl.isNullOrEmpty()) {
                        // This copy is drawn only to measure the real image height. The visible
                        // copy is the clipped image drawn over the list further down.
                        AsyncImage(
                            model = imageRequestFactory.create(header.imageUrl),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    if (coordinates.size.height > 0) {
                                        imageHeight = with(density) { coordinates.size.height.toDp() }
                                    }
                                },
                        )
                    }
                }

                val contentTop = appBarHeight + statusBarTop + 16.dp
                // Lets the header image show through above the first list item
                val contentTopPadding = (imageHeight.takeIf { it > contentTop } ?: contentTop) - contentTop

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = appBarHeight + statusBarTop),
                    state = listState,
                    contentPadding = PaddingValues(top = contentTopPadding),
                ) {
                    // An item is placed before the blocks when there is a header image. The badge
                    // fade works from the first visible index and offset, so it counts this item.
                    if (header != null && !header.imageUrl.isNullOrEmpty()) {
                        item {
                            Spacer(Modifier.fillMaxWidth())
                        }
                    }
                    // Each block gets an opaque background so list content scrolling up covers the
                    // header image behind the list.
                    val itemModifier = Modifier.background(BackgroundColor)
                    for (block in state.page.blocks) {
                        when (block) {
                            is Block.Header -> Unit
                            is Block.Text -> item {
                                TextSection(
                                    block,
                                    { key, link -> screenModel.onAction(CatalogAction.LinkClick(key, link)) },
                                    itemModifier,
                                )
                            }
                            is Block.Image -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    ImageSection(block.image, imageRequestFactory)
                                }
                            }
                            is Block.Brand -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    BrandSection(
                                        block,
                                        imageRequestFactory,
                                        { banner -> screenModel.onAction(CatalogAction.BannerClick(banner)) },
                                        { info ->
                                            selectedOrganization = info
                                            // The organization is set before the sheet opens, so
                                            // the sheet content is not empty when it appears.
                                            scope.launch { sheetState.show() }
                                        },
                                    )
                                }
                            }
                            is Block.Filters -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    FiltersSection(block, state) { action -> screenModel.onAction(action) }
                                }
                            }
                            is Block.Items -> items(block.items) { item ->
                                ItemCard(item, block, imageRequestFactory, itemModifier, screenModel::onAction)
                            }
                            is Block.Spacer -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    Spacer(Modifier.height(block.height.dp))
                                }
                            }
                            is Block.Divider -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = block.padding.dp),
                                        color = DividerColor,
                                        thickness = 0.5.dp,
                                    )
                                }
                            }
                            is Block.Button -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    LanmenixButton(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),
                                        style = ButtonStyle.from(block.style),
                                        size = ButtonSize.from(block.size),
                                        onClick = {
                                            if (block.deeplink.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.OpenDeeplink.Button(block.title, block.deeplink))
                                            } else if (block.url.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.OpenUrl.Button(block.title, block.url))
                                            }
                                            if (block.copyText.isNotBlank()) {
                                                clipboardManager.setText(AnnotatedString(block.copyText))
                                                // The copy message is shown only after the text has
                                                // been placed on the clipboard.
                                                notificationController.show(
                                                    InAppNotificationConfig(block.copyMessage, icon = AppIcon.Copy)
                                                )
                                            }
                                        },
                                    ) {
                                        Text(block.title, style = AppTypography.button)
                                    }
                                }
                            }
                            is Block.Suggests -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    SuggestsSection(
                                        block,
                                        imageRequestFactory,
                                        onSuggestClick = { suggest ->
                                            if (suggest.deeplink.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.OpenDeeplink.Suggest(suggest.title, suggest.deeplink))
                                            } else if (suggest.url.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.OpenUrl.Suggest(suggest.title, suggest.url))
                                            }
                                        },
                                    )
                                }
                            }
                            is Block.Categories -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    CategorySection(
                                        block.categories,
                                        imageRequestFactory,
                                        { category ->
                                            screenModel.onAction(CatalogAction.OpenDeeplink.Category(category.title, category.deeplink))
                                        },
                                        { category ->
                                            screenModel.onAction(CatalogAction.OpenUrl.Category(category.title, category.url))
                                        },
                                        Modifier.padding(horizontal = 16.dp),
                                    )
                                }
                            }
                            is Block.Offers -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    OffersSection(
                                        OffersSectionUiModel(
                                            block.title,
                                            block.subtitle,
                                            block.offers.map { it.toOfferUiModel() },
                                            block.displayLimit,
                                            block.organizationInfo,
                                            block.filteredOfferIds.size.takeIf { block.filteredOfferIds.isNotEmpty() }
                                                ?: block.offerIds.size,
                                        ),
                                        imageRequestFactory,
                                        { screenModel.onAction(CatalogAction.ShowAllOffers(block)) },
                                        { index -> screenModel.onAction(CatalogAction.OpenOffer(block.offers[index].id)) },
                                        { info ->
                                            selectedOrganization = info
                                            scope.launch { sheetState.show() }
                                        },
                                        Modifier.padding(horizontal = 16.dp),
                                    )
                                }
                            }
                        }
                    }
                }

                // The image is drawn after the list so it sits on top of the scrolling content.
                // Its concave clip starts at the bottom of the app bar and status bar.
                if (appBarHeight > 0.dp && header != null && !header.imageUrl.isNullOrEmpty()) {
                    AsyncImage(
                        model = imageRequestFactory.create(header.imageUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight)
                            .align(Alignment.TopCenter)
                            .clip(ConcaveCornersShape(appBarHeight + statusBarTop, 16.dp)),
                    )
                }

                val organizationInfo = header?.organizationInfo
                if (organizationInfo != null) {
                    // Fades the badge out while the header image scrolls away
                    val badgeAlpha by remember {
                        derivedStateOf {
                            // Past index 1 both the placeholder and the first block are off
                            // screen, so the badge is hidden outright.
                            if (listState.firstVisibleItemIndex > 1) {
                                0f
                            } else {
                                (1f - listState.firstVisibleItemScrollOffset /
                                    with(density) { (imageHeight - appBarHeight - 40.dp - 16.dp).toPx() })
                                    .coerceIn(0f, 1f)
                            }
                        }
                    }
                    OrganizationBadge(
                        organizationInfo,
                        {
                            // Tapping the badge opens the same sheet as the organization taps in
                            // the brand and offers blocks.
                            selectedOrganization = organizationInfo
                            scope.launch { sheetState.show() }
                        },
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(horizontal = 8.dp)
                            .padding(top = appBarHeight + 28.dp)
                            .alpha(badgeAlpha),
                    )
                }

                if (header != null) {
                    // The app bar's measured height, including the status bar padding, feeds back
                    // into appBarHeight. The list, the image clip and the badge all depend on that
                    // value.
                    AppBar(
                        header,
                        { navigator.pop() },
                        {},
                        Modifier
                            .statusBarsPadding()
                            .onGloballyPositioned { coordinates ->
                                appBarHeight = with(density) { coordinates.size.height.toDp() }
                            },
                    )
                }

                FadeVisibility(state.isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                FadeVisibility(state.isError) {
                    // Reload is given 1000L, which is passed as is to the screen model.
                    ErrorView({ screenModel.onAction(CatalogAction.Reload(1000L)) })
                }
            }
        }
    }

    @Composable
    private fun CollectEvents() {
        val screenModel = koinScreenModel<BduiScreenModel> { parametersOf(id, url) }
        val navigator = currentNavigator()
        val catalogRouter = koinInject<CatalogRouter>()
        val webRouter = koinInject<WebRouter>()
        val offerNavigator = koinInject<OfferNavigator>()
        val cartRouter = koinInject<CartRouter>()
        val deeplinkRouter = koinInject<DeeplinkRouter>()
        val events = screenModel.events
        val lifecycleOwner = LocalLifecycleOwner.current

        // Events are collected only while the lifecycle is at least STARTED. Collection stops when
        // the screen goes to the background and resumes when it returns.
        LaunchedEffect(events) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event.handle(
                        offerNavigator,
                        navigator,
                        catalogRouter,
                        this@BduiScreen,
                        webRouter,
                        cartRouter,
                        deeplinkRouter,
                    )
                }
            }
        }
    }

    private fun OfferRepo.toOfferUiModel(): OfferUiModel =
        OfferUiModel(price, oldPrice, pictures.firstOrNull())
}
