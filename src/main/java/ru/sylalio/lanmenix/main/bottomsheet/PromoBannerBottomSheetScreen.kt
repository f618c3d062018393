/*
 * Shows a promo banner in a bottom sheet, with a shimmer placeholder until the image request
 * finishes. A successful load logs a view event, while a failed load pops the sheet off the
 * router. Tapping the image records a click through the analytics client, closes the sheet and, if
 * the banner link parses as a deep link, opens it through the command router. The remembered
 * isLoading flag connects these parts: both load callbacks clear it, and it decides whether the
 * shimmer or the organization block is drawn.
 */
package ru.sylalio.lanmenix.main.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.screen3.DeepLinkAction
import coil.compose.AsyncImage
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider
import app.ui.compose.noRippleClick
import kotlinx.parcelize.Parcelize
import org.koin.compose.koinInject
import navigation.currentRouter
import app.image.ImageLoader2
import navigation.defaultBackNavigation
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import banners.AdvItem
import bottomsheet.EaptekaBottomSheetContent
import neon.NeonClient
import app.recommendation2.AdvBanner
import app.recommendation2.AdvBannerBehavior
import app.recommendation2.ComponentType
import app.recommendation2.EventAction
import app.router.CommandRouter
import app.router.DeepLinkParser

@Parcelize
internal class PromoBannerBottomSheetScreen(
    private val banner: BannerState
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val neonAnalytics = koinInject<NeonClient>()
        val onClose = defaultBackNavigation()
        val imageLoader = koinInject<ImageLoader2>()
        val commandRouter = koinInject<CommandRouter>()

        val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope
        val router = currentRouter()
        // Starts true so the shimmer appears on first composition. The onSuccess and onError
        // callbacks are the only places that set it to false.
        var isLoading by remember { mutableStateOf(true) }

        // Sends the banner id as a string along with its alias, using the CLICK action code.
        // logBannerView below differs only in using the VIEW code.
        fun logBannerClick() {
            neonAnalytics.sendAliasEvent(
                ComponentType.BANNER.code,
                EventAction.CLICK.code,
                banner.id.toString(),
                banner.alias,
            )
        }

        fun logBannerView() {
            neonAnalytics.sendAliasEvent(
                ComponentType.BANNER.code,
                EventAction.VIEW.code,
                banner.id.toString(),
                banner.alias,
            )
        }

        // Launches the banner update in the lifecycle scope so it runs only while the owner is
        // resumed. The click event is logged at once, without waiting for that update. The
        // behavior records a showCount of 0 and the current time as the click time.
        fun sendBannerClick() {
            lifecycleScope.launchWhenResumed {
                neonAnalytics.updateBanner(
                    AdvBanner(
                        behavior = AdvBannerBehavior(
                            showCount = 0,
                            bannerClickTime = System.currentTimeMillis(),
                        ),
                    ),
                )
            }
            logBannerClick()
        }

        EaptekaBottomSheetContent(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp)),
        ) {
            // баннер
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // onSuccess logs a view only after the image has actually loaded. onError pops the
                // router, so a banner whose image fails is closed instead of being left as an
                // empty sheet.
                val imageRequest = imageLoader.load(banner.imageUrl) {
                    onSuccess {
                        isLoading = false
                        logBannerView()
                    }
                    onError {
                        isLoading = false
                        router.pop()
                    }
                }
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClick {
                            // The click is recorded and the sheet is closed before the link is
                            // parsed. A link that fails to parse still counts as a click and
                            // closes the sheet, but nothing is opened.
                            sendBannerClick()
                            onClose()
                            val result = DeepLinkParser.parseUrl(banner.link)
                            if (result.isSuccess) {
                                val deepLink = result.getOrThrow()
                                // PROMO and META links are opened only when their id parameter
                                // parses as an Int. For example, id=42 opens, while id=abc or a
                                // missing id is silently dropped. Links with any other action are
                                // opened without that check.
                                when (deepLink.target.action) {
                                    DeepLinkAction.PROMO -> {
                                        if (deepLink.param("id")?.toIntOrNull() != null) {
                                            commandRouter.openDeepLink(deepLink)
                                        }
                                    }
                                    DeepLinkAction.META -> {
                                        if (deepLink.param("id")?.toIntOrNull() != null) {
                                            commandRouter.openDeepLink(deepLink)
                                        }
                                    }
                                    else -> commandRouter.openDeepLink(deepLink)
                                }
                            }
                        },
                    contentScale = ContentScale.FillWidth,
                )
                // информация об организации
                if (banner.eridMarker.isNotEmpty() && !isLoading) {
                    // The organization block needs an ad marking (erid) and a finished load, so it
                    // never covers the shimmer.
                    val organizationInfo = OrganizationInfo(
                        banner.organization,
                        banner.eridMarker,
                        banner.inn,
                        banner.organizationSite
                    )
                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // advClick pushes the info sheet with the same organizationInfo shown
                        // here. The padding (24dp start, 38dp top) places the block over the
                        // top-left corner of the image.
                        AdvItem(
                            organizationInfo = organizationInfo,
                            advClick = {
                                router.push(
                                    BannerInfoBottomSheetScreen(
                                        organizationInfo
                                    )
                                )
                            },
                            modifier = Modifier.padding(start = 24.dp, top = 38.dp),
                        )
                    }
                }
                // The 160dp shimmer fills the space while loading. After that, the image's
                // FillWidth scaling sets the height.
                if (isLoading) {
                    ShimmerProvider { ShimmerBox(Modifier.fillMaxWidth().height(160.dp)) }
                }
            }
        }
    }
}
