/*
 * Shows an advertising banner inside a full-width rounded box and reports its first on-screen
 * appearance once. The banner's organization fields are packed into an OrganizationInfo and passed
 * to BannerItem, which draws the banner. BannerItem also receives the image source, the loader and
 * both click callbacks. On each global reposition, the box's window bounds are checked against the
 * view's size until the first overlap sets a remembered flag.
 */
package app.checkout.thank

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import banners.BannerItem
import app.image.ImageLoader2 as ImageLoaderCompose
import app.recommendation2.AdvBanner
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Composable
internal fun ThanksBottomMobileBanner(
    banner: AdvBanner,
    imageLoaderCompose: ImageLoaderCompose,
    onBannerClick: () -> Unit,
    advClick: (OrganizationInfo) -> Unit,
    modifier: Modifier = Modifier,
    onShown: () -> Unit = {},
) {
    val view = LocalView.current
    // Because the flag is remembered, it survives recomposition, so onShown fires at most once
    // while this composable stays in composition; leaving and re-entering composition resets it.
    var shown by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .onGloballyPositioned { coords ->
                // Report the banner once, the first time it overlaps the visible view area
                if (!shown && coords.boundsInWindow().overlaps(Rect(0f, 0f, view.width.toFloat(), view.height.toFloat()))) {
                    shown = true
                    onShown()
                }
            }
    ) {
        val organizationInfo = OrganizationInfo(
            name = banner.organization,
            erid = banner.eridMarker,
            inn = banner.inn,
            site = banner.organizationSite,
        )
        BannerItem(
            src = banner.src,
            organizationInfo = organizationInfo,
            imageLoader = imageLoaderCompose,
            onBannerClick = onBannerClick,
            advClick = advClick,
            modifier = Modifier
        )
    }
}
