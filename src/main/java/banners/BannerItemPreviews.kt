/*
 * Renders a tooling preview of the public BannerItem at 300 by 150 dp. It uses sample organization
 * info, a Coil-based loader from the current context and no-op click handlers.
 */
package banners

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.image.CoilImageLoader
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Preview
@Composable
private fun BannerItemPreview() {
    BannerItem(
        src = "",
        organizationInfo = OrganizationInfo("test", "erid", "inn", "site"),
        imageLoader = CoilImageLoader(LocalContext.current),
        onBannerClick = {},
        advClick = {},
        modifier = Modifier
            .width(300.dp)
            .height(150.dp),
    )
}
