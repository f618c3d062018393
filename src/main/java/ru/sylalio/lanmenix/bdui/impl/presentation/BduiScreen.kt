/*
 * Draws a page described by the server as a scrolling list of blocks, with an optional header
 * image, app bar, organization badge and a bottom sheet of organization details. BduiScreen holds
 * only id and url. Content gets a BduiScreenModel for them, collects its state and turns each
 * Block into list items, sending clicks back as CatalogAction values through onAction. The header
 * image and the app bar measure themselves during layout and write their heights into state. The
 * list padding, the image clip and the badge fade then read those heights back. BduiScreenEffects
 * is composed only when a router is present, and it turns the model's one-shot effects into
 * navigation.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import app.ui2.ButtonSize
import cafe.adriel.voyager.core.model.rememberScreenModel
import org.koin.compose.getKoin
import coil.compose.AsyncImage
import bdui.brand.AppBar
import bdui.brand.BannerSection
import bdui.brand.BrandSection
import bdui.brand.BrandState
import bdui.brand.CategorySection
import bdui.brand.ConcaveCornersShape
import bdui.brand.SuggestsSection
import bdui.brand.TextSection
import designsystem.ErrorView
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.blocks.Block
import app.blocks.CatalogAction
import inappnotification2.InAppNotificationConfig
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.bottomsheet.OrganizationInfoSheet
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import app.chat.pharmacist.ColorTokens
import app.image.ImageLoader2
import app.ui2.ButtonColors
import banners.AdvItem
import button.AppTextButton
import inappnotification2.localController
import routing.LocalRouter
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.navigation7.RenrinoType
import navigation.AuthNavigator
import navigation.currentRouter
import offernavigation.OffersNavigation
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

@Parcelize
class BduiScreen(
    private val id: Int,
    private val url: String,
) : ParcelableScreen {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        // The screen model is built from id and url and kept under this screen's key and page, so
        // two pages on one stack keep two models (voyager-koin's koinScreenModel does the same but
        // fails against Koin 4).
        val koin = getKoin()
        // The Koin parameters go in the order id, url, so the model's definition must read them in
        // that same order.
        val screenModel = rememberScreenModel(tag = "$id/$url") { koin.get<BduiScreenModel> { parametersOf(id, url) } }
        // Each new state recomposes Content, and everything derived below is recomputed from it,
        // header included.
        val state by screenModel.state.collectAsState()
        val router = LocalRouter.current
        val imageLoader = koinInject<ImageLoader2>()
        val notificationController = localController.current
        // This is what the bottom sheet shows. Every opener sets it before calling
        // sheetState.show(), so the sheet has content when it appears. Nothing here sets it back
        // to null, so the sheet keeps the last organization after it hides.
        var selectedOrganization by remember { mutableStateOf<OrganizationInfo?>(null) }
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        val clipboardManager = LocalClipboardManager.current
        val density = LocalDensity.current
        // Only the first AppBar block becomes the header, and AppBar blocks are skipped in the
        // list. With no AppBar block there is no header image, badge or app bar.
        val header = state.uiBlocks.blocks.filterIsInstance<Block.AppBar>().firstOrNull()
        // The key is the background URL, so a new URL resets this to a 200dp guess until the image
        // is measured. With no URL it is 0dp, which keeps the extra list padding at zero.
        var imageHeight by remember(header?.backgroundImageUrl) {
            mutableStateOf(if (!header?.backgroundImageUrl.isNullOrEmpty()) 200.dp else 0.dp)
        }
        // This 48dp guess is replaced by the measured app bar height after the first layout. It
        // also gates the top image below, which needs a height above zero.
        var appBarHeight by remember { mutableStateOf(48.dp) }
        val listState = rememberLazyListState()

        // The key is Unit, so this runs once each time Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            screenModel.onScreenOpened()
        }
        // Back on the page (from the offer, the cart...), the cards show the cart and favourites anew.
        LifecycleResumeEffect(screenModel) {
            screenModel.updateWhenResume()
            onPauseOrDispose {}
        }
        // Without a LocalRouter the model's effects are not collected at all, so analogue and
        // login requests go unanswered.
        if (router != null) BduiScreenEffects(screenModel)

        ModalBottomSheetLayout(
            sheetContent = {
                selectedOrganization?.let { OrganizationInfoSheet(it) }
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        ) {
            // This is added to appBarHeight wherever a top offset is needed, because the measured
            // app bar height excludes the status bar inset.
            val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            Box(modifier = Modifier.fillMaxSize()) {
                if (header != null) {
                    if (!header.backgroundImageUrl.isNullOrEmpty()) {
                        // This unclipped copy is laid out at its natural height under the list so
                        // that it can be measured. The check for a height above zero skips the
                        // zero size before loading, which keeps the earlier guess.
                        AsyncImage(
                            model = imageLoader.load(header.backgroundImageUrl),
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

                // Example: with an app bar of 56dp and a status bar of 24dp, contentTop is 96dp. A
                // 240dp image then gives 144dp of extra padding. An 80dp image fails takeIf and
                // gives 96 - 96 = 0, so the result is max(image - contentTop, 0).
                val contentTop = appBarHeight + statusBarTop + 16.dp
                // Lets the header image show through above the first list item
                val contentTopPadding = (imageHeight.takeIf { it > contentTop } ?: contentTop) - contentTop

                // The list starts right under the app bar. Adding contentTopPadding puts the first
                // item 16dp above the image's bottom edge, because 240 - 96 + 80 = 224 = 240 - 16.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = appBarHeight + statusBarTop),
                    state = listState,
                    contentPadding = PaddingValues(top = contentTopPadding),
                ) {
                    // This zero-height spacer takes item index 0 whenever there is a header image,
                    // so block items start at index 1. The badge fade counts on that.
                    if (header != null && !header.backgroundImageUrl.isNullOrEmpty()) {
                        item {
                            Spacer(Modifier.fillMaxWidth())
                        }
                    }
                    // Each block item gets a white background, so items hide the unclipped header
                    // image drawn beneath the list as they scroll over it. The padding area above
                    // them stays transparent.
                    val itemModifier = Modifier.background(ColorTokens.colorWhite)
                    // Blocks become items in the order the state lists them. A block type that is
                    // matched to Unit adds no item.
                    for (block in state.uiBlocks.blocks) {
                        when (block) {
                            is Block.AppBar -> Unit
                            is Block.Text -> item {
                                // A tapped link in the text is sent with its key and link
                                // unchanged.
                                TextSection(
                                    block,
                                    { key, link -> screenModel.onAction(CatalogAction.OnClickableTextClick(key, link)) },
                                    itemModifier,
                                )
                            }
                            is Block.Image -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    AsyncImage(imageLoader.load(block.url), null, Modifier.fillMaxWidth())
                                }
                            }
                            is Block.Brand -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    // The offer count passed in is ids.size. A tapped index is
                                    // looked up in ids with getOrNull and cast to Int, so an index
                                    // out of range or an id that is not an Int sends nothing.
                                    BrandSection(
                                        BrandState(block.title, block.imageUrl, block.items, block.blockLimitItems, block.organizationInfo, block.ids.size),
                                        imageLoader,
                                        { screenModel.onAction(CatalogAction.BrandShowAlOffers(block)) },
                                        { index -> (block.ids.getOrNull(index) as? Int)?.let { screenModel.onAction(CatalogAction.BrandOfferClick(it)) } },
                                        { info ->
                                            selectedOrganization = info
                                            // show() suspends for the sheet animation, so it runs
                                            // in the composition's scope, after
                                            // selectedOrganization has been set.
                                            scope.launch { sheetState.show() }
                                        },
                                    )
                                }
                            }
                            is Block.Banners -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    Column {
                                        BannerSection(
                                            block,
                                            imageLoader,
                                            { banner -> screenModel.onAction(CatalogAction.OnBannerClick(banner)) },
                                            { info ->
                                                selectedOrganization = info
                                                scope.launch { sheetState.show() }
                                            },
                                        )
                                    }
                                }
                            }
                            // A horizontal offers block is drawn as nothing.
                            is Block.HorizontalOffers -> Unit
                            is Block.VerticalOffers -> items(
                                block.itemsStates.size,
                                contentType = ItemGetter(block.itemsStates),
                            ) { index ->
                                // Called as a member: the compose compiler gives the class no bridge for the item lambda's type.
                                ItemsContent(block.itemsStates, itemModifier, block, screenModel).invoke(this, index)
                            }
                            is Block.Spacing -> item {
                                // Each spacing block takes its height in dp straight from
                                // block.height.
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    Spacer(Modifier.height(block.height.dp))
                                }
                            }
                            is Block.Separator -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    // This is a 0.5dp light divider, inset on both sides by
                                    // block.horizontalPadding dp.
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = block.horizontalPadding.dp),
                                        color = ColorTokens.colorDividerLight,
                                        thickness = 0.5.dp,
                                    )
                                }
                            }
                            is Block.Button -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    AppTextButton(
                                        text = block.text,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),
                                        size = ButtonSize.fromName(block.size),
                                        colors = ButtonColors.fromType(block.type),
                                        onClick = {
                                            if (block.clickDeeplink.isNotBlank()) {
                                                // The deeplink takes priority. If both fields are
                                                // set, only the deeplink action is sent, and if both
                                                // are blank, no navigation action is sent.
                                                screenModel.onAction(CatalogAction.DeeplinkAction.Button(block.text, block.clickDeeplink))
                                            } else if (block.clickUrl.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.UrlAction.Button(block.text, block.clickUrl))
                                            }
                                            if (block.copyText.isNotBlank()) {
                                                // Copying is separate from navigation. A button with
                                                // a link and copyText sends its action, copies the
                                                // text and queues a notification showing
                                                // copyMessage.
                                                clipboardManager.setText(AnnotatedString(block.copyText))
                                                notificationController.enqueue(
                                                    InAppNotificationConfig(block.copyMessage)
                                                )
                                            }
                                        },
                                    )
                                }
                            }
                            is Block.Suggests -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    SuggestsSection(
                                        block,
                                        imageLoader,
                                        onSuggestClick = { suggest ->
                                            if (suggest.clickDeeplink.isNotBlank()) {
                                                // Suggests use the same priority as buttons: the
                                                // deeplink first, then the URL, and nothing when
                                                // both are blank.
                                                screenModel.onAction(CatalogAction.DeeplinkAction.Suggest(suggest.title, suggest.clickDeeplink))
                                            } else if (suggest.clickUrl.isNotBlank()) {
                                                screenModel.onAction(CatalogAction.UrlAction.Suggest(suggest.title, suggest.clickUrl))
                                            }
                                        },
                                    )
                                }
                            }
                            is Block.Categories -> item {
                                Box(modifier = Modifier.fillMaxWidth().then(itemModifier)) {
                                    // Unlike buttons and suggests, this makes no blank check. Each
                                    // callback passes its category's deeplink or URL on exactly as
                                    // it is.
                                    CategorySection(
                                        block.list,
                                        imageLoader,
                                        { category ->
                                            screenModel.onAction(CatalogAction.DeeplinkAction.Category(category.title, category.clickDeeplink))
                                        },
                                        { category ->
                                            screenModel.onAction(CatalogAction.UrlAction.Category(category.title, category.clickUrl))
                                        },
                                        Modifier.padding(horizontal = 16.dp),
                                    )
                                }
                            }
                        }
                    }
                }

                // This copy is drawn after the list, so it stays fixed on top while items scroll
                // under it. It takes the measured imageHeight and is clipped by a
                // ConcaveCornersShape built from the app bar plus status bar height and 16dp.
                if (appBarHeight > 0.dp && header != null && !header.backgroundImageUrl.isNullOrEmpty()) {
                    AsyncImage(
                        model = imageLoader.load(header.backgroundImageUrl),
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
                        // Example: with a 240dp image and a 56dp app bar, the fade distance is 240
                        // - 56 - 40 - 16 = 128dp, or 256px at density 2. An offset of 128px then
                        // gives an alpha of 0.5. The coerceAtLeast(1f) keeps a short image from
                        // producing a zero or negative divisor.
                        derivedStateOf {
                            // Past item index 1 the badge is fully hidden, whatever the scroll
                            // offset is.
                            if (listState.firstVisibleItemIndex > 1) {
                                0f
                            } else {
                                (1f - listState.firstVisibleItemScrollOffset /
                                    with(density) { (imageHeight - appBarHeight - 40.dp - 16.dp).toPx().coerceAtLeast(1f) })
                                    .coerceIn(0f, 1f)
                            }
                        }
                    }
                    // Tapping the badge opens the sheet for the header's own organization, in the
                    // same order as the block callbacks: set the organization first, then show the
                    // sheet.
                    AdvItem(
                        organizationInfo,
                        {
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
                    // The height is measured inside statusBarsPadding, so it excludes the inset.
                    // Back pops the router's top state and does nothing when there is no router.
                    AppBar(
                        header,
                        { router?.popTopState() },
                        {},
                        Modifier
                            .statusBarsPadding()
                            .onGloballyPositioned { coordinates ->
                                appBarHeight = with(density) { coordinates.size.height.toDp() }
                            },
                    )
                }

                // These overlays are composed last, so they cover the list, the image and the app
                // bar while they are visible.
                AnimatedVisibility(state.isLoading, enter = fadeIn(), exit = fadeOut()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                // A retry is sent to the model as OnUpdateClick with the value 1000L.
                AnimatedVisibility(state.isError, enter = fadeIn(), exit = fadeOut()) {
                    ErrorView({ screenModel.onAction(CatalogAction.OnUpdateClick(1000L)) })
                }
            }
        }
    }
}

/**
 * Opens what the page's model asks for on the tab the page is drawn in (the page is pushed on a
 * tab's router: a bdui_screen link, the home's services): the analogues list, the sign-in.
 */
@Composable
private fun BduiScreenEffects(screenModel: BduiScreenModel) {
    // The tab router is read during composition. Search and auth navigators are fetched from Koin
    // only when an effect arrives.
    val tabRouter: TabRouter = currentRouter()
    val koin = getKoin()
    // The key is the screen model, so collection restarts only for a new model and stops when this
    // composable leaves composition. A wrapper that yields null falls to the null branch and is
    // ignored.
    LaunchedEffect(screenModel) {
        screenModel.eventsFlow.collect { wrapper ->
            when (val effect = wrapper.getContentIfNotHandled()) {
                is BduiScreenModel.Effect.OpenAnalogs ->
                    OffersNavigation.showOffers(koin.get<SearchRouter>(), RenrinoType(effect.params), tabRouter)
                // Login goes through the auth navigator with the BDUI referral and does not use
                // the tab router.
                BduiScreenModel.Effect.OpenLogin -> koin.get<AuthNavigator>().showLogin(LoginReferral.BDUI)
                null -> Unit
            }
        }
    }
}
