/*
 * Shows a clickable banner image with rounded corners, a shimmer placeholder while it loads, and
 * an advertising chip once it has loaded. The public overload wraps the content in a clipped,
 * full-width box that handles banner taps. The private overload owns a remembered isLoaded flag
 * that the loader's success callback sets, which hides the shimmer and reveals the chip.
 */
package banners

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import coil.compose.AsyncImage
import app.image.ImageLoader2 as ImageLoader
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

@Composable
fun BannerItem(
    src: String,
    organizationInfo: OrganizationInfo,
    imageLoader: ImageLoader,
    onBannerClick: () -> Unit,
    advClick: (OrganizationInfo) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .noRippleClick { onBannerClick() },
    ) {
        // This calls the private overload, chosen by its shorter parameter list; it is not
        // recursion.
        BannerItem(src, organizationInfo, imageLoader, advClick)
    }
}

@Composable
private fun BannerItem(
    src: String,
    organizationInfo: OrganizationInfo,
    imageLoader: ImageLoader,
    advClick: (OrganizationInfo) -> Unit,
) {
    // remember keeps the flag across recompositions, so the shimmer does not return after a
    // successful load.
    var isLoaded by remember { mutableStateOf(false) }
    // Shimmer placeholder until the banner image has loaded
    showIf(!isLoaded) {
        ShimmerProvider {
            // The 150 dp minimum height gives the placeholder a size before the image has any.
            ShimmerBox(modifier = Modifier.fillMaxSize().heightIn(min = 150.dp))
        }
    }
    AsyncImage(
        model = imageLoader.load(src) {
            // Only the success callback sets the flag, so on a failed load the shimmer stays and
            // the chip never appears.
            onSuccess {
                isLoaded = true
            }
        },
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        contentScale = ContentScale.Crop,
    )
    if (isLoaded) {
        // The full-width box lets the chip align to the image's top-right corner with 10 dp
        // padding; AdvItem's own check may still hide it.
        Box(modifier = Modifier.fillMaxWidth()) {
            AdvItem(
                organizationInfo,
                { advClick(organizationInfo) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp),
            )
        }
    }
}
