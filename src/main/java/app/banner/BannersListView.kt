/*
 * Renders the main-screen banner area in one of three ways: a shimmer placeholder while loading or
 * when the list is empty, one centered banner, or an endless snapping horizontal carousel when
 * there are several banners. The carousel reports its visible banners as shown through a
 * VisibleStateTracker and NeonReporter. Every eight seconds it scrolls forward one item and sends
 * an analytics event for the banner it brings into view. MainBannerView draws one banner card, and
 * MainMidBannerView wraps a single card and reports it whenever the banner changes. Every click
 * goes through handleBannerClick, which routes the banner's deep link and then records the click.
 */
package app.banner

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.command.ShowTabOnMainCommand
import app.router.CommandRouter
import app.router.DeepLinkParser
import image.EaptekaNetworkImage
import kotlinx.coroutines.delay
import app.screen3.DeepLinkAction
import deeplink.TabParam
import logging.Logger
import org.koin.compose.koinInject
import app.neon.NeonReporter
import app.resources2.DrawableIds
import app.resources2.StringRes
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ui.shimmer.ShimmerBox as ShimmerPlaceholder
import theme.AppTypography
import theme.DefaultBackgroundColor
import theme.InfoButtonColor
import theme.InfoLabelColor
import theme.InfoLabelFont
import theme.InfoTextColor
import app.ui.VisibleState
import app.ui.VisibleStateTracker
import app.price.collectVisibleItems
import utils.toTextStyle

/**
 * The modifier is applied only to the carousel row and the single-banner box, not to the loading
 * placeholder. backgroundColor reaches only the single-banner card; carousel items use
 * MainBannerView's default.
 */
@Composable
fun BannersListView(
    modifier: Modifier,
    banners: List<BannerState>,
    isLoading: Boolean,
    isWide: Boolean,
    onBannerInfo: (BannerState) -> Unit,
    backgroundColor: Color = DefaultBackgroundColor,
    itemSpacing: Int = 8,
    horizontalPadding: Int = 16,
) {
    // Set by onVisibilityChanged when at least 10% of the row or the single banner is visible. The
    // LaunchedEffect keyed on it is cancelled and restarted each time it flips.
    val visibleFlag = remember { mutableStateOf(false) }
    val neonReporter = koinInject<NeonReporter>()
    val deepLinkFlow = koinInject<CommandRouter>()
    val analytics = koinInject<AnalyticsManager>()
    val logger = koinInject<Logger>()
    val listState = rememberLazyListState()
    val snapFlingBehavior = rememberSnapFlingBehavior(listState)
    // The tracker gets the lifecycle owner's scope, so anything launched there is bound to that
    // lifecycle rather than to this composable's time in composition.
    val coroutineScope = LocalLifecycleOwner.current.lifecycleScope
    val currentContext = LocalConfiguration.current
    // One banner fills the viewport between the side content paddings; for example, a 360dp screen
    // with padding 16 gives 360 - 32 = 328dp.
    val bannerWidth = (currentContext.screenWidthDp - horizontalPadding * 2).dp

    // Turns a range of visible item positions into banners and reports each one as shown. With a
    // single banner the range is used unwrapped, and its only caller passes 0..0.
    fun handleBannersVisibleState(visibleState: VisibleState) {
        // The carousel repeats the banners endlessly, so positions are wrapped to list indices
        val range = if (banners.size > 1) {
            // Each position is wrapped on its own, so a view spanning the seam still maps to
            // indices; with 5 banners, positions 4..5 become 4 and 0.
            (visibleState.firstVisibleItemPosition..visibleState.lastVisibleItemPosition).map { it % banners.size }.distinct()
        } else {
            visibleState.firstVisibleItemPosition..visibleState.lastVisibleItemPosition
        }
        // The mapped result is discarded. Each banner in the range gets its own reportBannersShown
        // call, with its id as a one-element list.
        banners.slice(range).map {
            neonReporter.reportBannersShown(
                listOf(it.id.toString()),
                null,
                abTest = it.abTest,
            )
        }
    }

    // Built as a plain val, so a new tracker is constructed on each recomposition. States pushed
    // through emitState reach handleBannersVisibleState, and the trailing lambda logs whatever it
    // receives as a CustomError.
    val visibleStateTracker = VisibleStateTracker(
        coroutineScope,
        ::handleBannersVisibleState,
    ) {
        logger.log(
            LogErrorType.CustomError(it.toString())
        )
    }
    // MainBannerView with a null banner draws the shimmer, so the same placeholder covers both
    // loading and a loaded but empty list.
    AnimatedContent(targetState = isLoading) { loading ->
        if (loading || banners.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                MainBannerView(null, isWide, Modifier.width(bannerWidth))
            }
        } else {
            if (banners.size > 1) {
                LazyRow(
                    modifier = modifier
                        .onVisibilityChanged(minFractionVisible = 0.1f) {
                            visibleFlag.value = it
                        },
                    state = listState,
                    contentPadding = PaddingValues(start = horizontalPadding.dp, end = horizontalPadding.dp),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp),
                    flingBehavior = snapFlingBehavior,
                ) {
                    // Int.MAX_VALUE items make the row practically endless, and the index modulo
                    // the size picks the banner; with 3 banners, item 7 shows banners[1]. The list
                    // state starts at index 0, so nothing lies to the left of the first item.
                    items(Int.MAX_VALUE) { index ->
                        val banner = banners[index % banners.size]
                        MainBannerView(
                            banner,
                            isWide,
                            Modifier.width(bannerWidth),
                            onClick = {
                                handleBannerClick(
                                    banner,
                                    neonReporter,
                                    deepLinkFlow,
                                    analytics
                                )
                            },
                            onInfo = {
                                onBannerInfo.invoke(banner)
                            },
                        )
                    }
                }
            } else {
                // A single banner gets no scrolling or snapping; the visibility callback sits on
                // the card itself instead of on a row.
                Box(
                    modifier = modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    val banner = banners.first()
                    MainBannerView(
                        banner,
                        isWide,
                        Modifier
                            .width(bannerWidth)
                            .onVisibilityChanged(minFractionVisible = 0.1f) {
                                visibleFlag.value = it
                            },
                        backgroundColor,
                        onClick = {
                            handleBannerClick(
                                banner,
                                neonReporter,
                                deepLinkFlow,
                                analytics
                            )
                        },
                        onInfo = {
                            onBannerInfo.invoke(banner)
                        },
                    )
                }
            }
            // With several banners, first and last visible indices from listState are fed into the
            // tracker while the flag stays true. A single banner is reported directly as position
            // 0..0 each time it becomes visible.
            LaunchedEffect(visibleFlag.value) {
                if (visibleFlag.value) {
                    if (banners.size > 1) {
                        collectVisibleItems(listState, { first, last ->
                            visibleStateTracker.emitState(VisibleState(first, last))
                        })
                    } else {
                        handleBannersVisibleState(VisibleState(0, 0))
                    }
                }
            }
            // Keyed on Unit, so this starts once when the loaded branch enters composition and
            // loops until it leaves. The banners list it reads is the one captured at that start.
            // A single banner returns at once and never auto-scrolls.
            LaunchedEffect(Unit) {
                if (banners.size <= 1) return@LaunchedEffect
                // Auto-scrolls the carousel and reports the banner that became current
                while (true) {
                    delay(8_000)
                    // Because the list is endless, advancing by one never needs to wrap. With 3
                    // banners, first item 5 (banners[2]) moves to item 6, which is banners[0].
                    listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                    // After the scroll, the first visible index is the banner brought into view.
                    val shownBanner = banners[listState.firstVisibleItemIndex % banners.size]
                    // Sent under the "main" category with isImmediate set, once per auto-scroll
                    // step. Manual swipes do not trigger this event.
                    analytics.trackCategoryEvent(
                        "main",
                        arrayOf(
                            ParamPair(
                                "banner_shown",
                                shownBanner.id
                            )
                        ),
                        isImmediate = true,
                    )
                }
            }
        }
    }
}

/**
 * A null message draws a shimmer with the same aspect ratio as a real card, so the slot keeps its
 * size when data arrives.
 */
@Composable
fun MainBannerView(
    message: BannerState?,
    isWide: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DefaultBackgroundColor,
    onClick: () -> Unit = {},
    onInfo: () -> Unit = {},
) {
    // These are width-to-height ratios for aspectRatio. At a width of 328dp, the card is about 328
    // / 2.296 ≈ 143dp tall when wide and 328 / 1.906 ≈ 172dp otherwise.
    val mainHeight = if (isWide) {
        2.2962964f
    } else {
        1.9055556f
    }
    // The second null check in the condition lets Kotlin smart-cast message to non-null inside the
    // branch.
    val hasBanner = remember(message) { message != null }
    if (hasBanner && message != null) {
        // Keyed on message, so the image URL follows the banner shown in this slot.
        val mainImage = remember(message) { message.imageUrl }
        // clickable comes after clip, so the click indication is cut to the 16dp rounded corners
        // along with the image.
        Box(
            modifier
                .fillMaxWidth()
                .aspectRatio(mainHeight)
                .background(backgroundColor, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .clickable { onClick.invoke() }
        ) {
            // An empty URL skips the network load. Otherwise the bundled header drawable serves as
            // both the loading placeholder and the error image.
            if (mainImage.isNotEmpty()) {
                EaptekaNetworkImage(
                    mainImage,
                    Modifier.fillMaxSize(),
                    message.title,
                    contentScale = ContentScale.FillWidth,
                ) {
                    placeholder(DrawableIds.PharmacistHeader)
                    error(DrawableIds.PharmacistHeader)
                }
            } else {
                // The fallback uses Fit rather than FillWidth and repeats the card's aspect ratio
                // and rounded clip itself.
                Image(
                    painterResource(DrawableIds.PharmacistHeader),
                    contentDescription = message.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(mainHeight)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Fit,
                )
            }
            // The label is shown only when infoText is non-empty. Its visible text is always the
            // fixed string resource, not infoText.
            if (message.infoText.isNotEmpty()) {
                // Wide cards get a padded pill with text and an info icon; narrow cards get a
                // small 8sp text tag. Both call onInfo, not onClick.
                if (isWide) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .clickable(onClick = onInfo)
                            .background(InfoButtonColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(StringRes.ErasMoreDetails),
                            color = InfoTextColor,
                            style = InfoLabelFont.toTextStyle()
                        )
                        Icon(
                            painterResource(DrawableIds.ic_info_toast),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 4.dp),
                        )
                    }
                } else {
                    Text(
                        stringResource(StringRes.ErasMoreDetails),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 10.dp, end = 10.dp)
                            .background(InfoLabelColor, RoundedCornerShape(4.dp))
                            .clickable(onClick = onInfo)
                            .padding(2.dp),
                        style = AppTypography.labelStyle.copy(fontSize = 8.sp, lineHeight = 8.sp),
                    )
                }
            }

        }
    } else {
        // The placeholder ignores the caller's modifier and fills the full width.
        ShimmerPlaceholder(
            Modifier
                .fillMaxWidth()
                .aspectRatio(mainHeight),
            RoundedCornerShape(16.dp),
        )
    }
}

/**
 * Centers one card with 16dp horizontal padding. Clicks and info taps are forwarded only when the
 * message is non-null.
 */
@Composable
fun MainMidBannerView(
    message: BannerState?,
    isWide: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DefaultBackgroundColor,
    onInfo: (BannerState) -> Unit = {},
) {
    val neonReporter = koinInject<NeonReporter>()
    val deepLinkFlow = koinInject<CommandRouter>()
    val analytics = koinInject<AnalyticsManager>()
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        MainBannerView(
            message,
            isWide,
            Modifier.align(Alignment.Center),
            backgroundColor,
            onClick = {
                message?.let {
                    handleBannerClick(
                        it,
                        neonReporter,
                        deepLinkFlow,
                        analytics
                    )
                }
            },
            onInfo = {
                message?.let { onInfo.invoke(it) }
            },
        )
    }
    // Keyed on message, so the loaded report and then the shown report fire once per distinct
    // banner, starting on first composition. Unlike the carousel, this does not wait for on-screen
    // visibility, and a null message reports nothing.
    LaunchedEffect(message) {
        message?.let {
            neonReporter.reportBannersLoaded(
                listOf(message.id.toString()),
                null,
                abTest = message.abTest,
            )
            neonReporter.reportBannersShown(
                listOf(message.id.toString()),
                null,
                abTest = message.abTest,
            )
        }
    }
}

/**
 * All work runs inside onSuccess, so a link that fails to parse does nothing: no navigation, no
 * analytics and no NeonReporter click.
 */
fun handleBannerClick(
    banner: BannerState,
    neonReporter: NeonReporter,
    deepLinkFlow: CommandRouter,
    analytics: AnalyticsManager
) {
    DeepLinkParser
        .parseUrl(banner.link)
        .onSuccess {
            when (it.target.action) {
                // A META link is opened only if its "id" parameter parses as an Int. The link
                // opened is the one mapParams returns, with "tab" set to the MAIN tab's ordinal as
                // a string. A missing or non-numeric id opens nothing.
                DeepLinkAction.META -> {
                    it
                        .param("id")
                        ?.toIntOrNull()
                        ?.let { id ->
                            val tabLink = it.mapParams { map ->
                                map["tab"] =
                                    TabParam(ShowTabOnMainCommand.Tab.MAIN.ordinal.toString())
                            }
                            deepLinkFlow.openDeepLink(tabLink)
                        }
                }

                else -> {
                    // Every other action opens the parsed link unchanged.
                    deepLinkFlow.openDeepLink(
                        it
                    )
                }
            }
            // Click tracking runs after routing for every successfully parsed link. This includes
            // META links whose id was unusable and which therefore opened nothing.
            analytics.trackCategoryEvent(
                "main",
                arrayOf(
                    ParamPair(
                        "banner_clicked",
                        banner.id
                    )
                ),
                isImmediate = true,
            )
            neonReporter.reportBannerClick(
                banner.id.toString(),
                null,
                abTest = banner.abTest,
            )
        }
}
