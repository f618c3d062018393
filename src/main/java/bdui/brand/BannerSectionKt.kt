/*
 * Renders an advertising banner block: an optional title and subtitle, then either one banner or a
 * horizontally scrolling row of banners. Each AdvBanner's advertiser fields are packed into an
 * OrganizationInfo and passed to BannerItem together with the shared image loader. A banner tap
 * calls onBannerClick with that banner, and advClick is passed through to BannerItem unchanged.
 * The header texts are emitted first, so they still appear when the list is empty.
 */
package bdui.brand

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blocks.Block.Banners
import app.recommendation2.AdvBanner
import banners.BannerItem
import app.image.ImageLoader2
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Composable
fun BannerSection(
    item: Banners,
    imageLoader: ImageLoader2,
    onBannerClick: (AdvBanner) -> Unit,
    advClick: (OrganizationInfo) -> Unit,
) {
    // ifBlank maps a blank title to null, so no Text is emitted for an empty or whitespace-only
    // title.
    item.title.ifBlank { null }?.let { title ->
        Text(
            title,
            Modifier.padding(horizontal = 16.dp),
        )
    }
    item.subTitle.ifBlank { null }?.let { subTitle ->
        Text(
            subTitle,
            Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
    }
    // Only the list itself is checked at runtime; element types are not, so a non-AdvBanner
    // element would fail only when its fields are read below.
    @Suppress("UNCHECKED_CAST")
    val banners = item.banners as List<AdvBanner>
    // With no banners, only the banner area is skipped; any title and subtitle above are already
    // shown.
    if (banners.isEmpty()) return

    // A single banner gets a minimum height of 130dp and no width cap, while row items are capped
    // at 130dp high and 343dp wide.
    if (banners.size == 1) {
        val banner = banners.first()
        BannerItem(
            banner.src,
            OrganizationInfo(
                banner.organization,
                banner.eridMarker,
                banner.inn,
                banner.organizationSite
            ),
            imageLoader = imageLoader,
            { onBannerClick(banner) },
            advClick,
            Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = 130.dp),
        )
    } else {
        // The gap depends on the title alone: a blank title with a non-blank subtitle gives 0dp
        // here, because the subtitle Text already carries its own top padding.
        LazyRow(
            modifier = Modifier.padding(top = if (item.title.isNotBlank()) 16.dp else 0.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items are addressed by position with no explicit key, so reordering the list rebinds
            // each slot to a different banner.
            items(banners.size) { index ->
                val banner = banners[index]
                BannerItem(
                    banner.src,
                    OrganizationInfo(
                        banner.organization,
                        banner.eridMarker,
                        banner.inn,
                        banner.organizationSite
                    ),
                    imageLoader = imageLoader,
                    { onBannerClick(banner) },
                    advClick,
                    Modifier
                        .heightIn(max = 130.dp)
                        .widthIn(max = 343.dp),
                )
            }
        }
    }
}
