package banners

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A rounded banner with a title, an optional subtitle and an icon: the composable its Kotlin callers name, drawn by
 * informers.InformerBanner. It shows no action text, so a click on the banner goes through [modifier].
 */
@Composable
fun InformerBanner(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    iconSize: Dp = 48.dp,
    @DrawableRes icon: Int,
    onClick: () -> Unit = {},
) {
    informers.InformerBanner.informerBanner(modifier, title, subtitle ?: "", "", iconSize.value, icon, onClick, currentComposer, 0, 0)
}
