package toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** The product card's toolbar: the app's [AppToolbar] with a back button and one action ([actionIcon]); [alpha] fades its background. */
@Composable
fun OfferToolbar(
    title: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    showBackButton: Boolean = true,
    showActionButton: Boolean = false,
    actionIcon: Painter,
    alpha: Float = 1f,
    onActionClick: () -> Unit = {},
) {
    AppToolbar(
        title = title,
        modifier = modifier,
        maxLines = maxLines,
        showHomeButton = showBackButton,
        showMenu = showActionButton,
        menuIcon = actionIcon,
        backgroundAlpha = alpha,
        onMenuClick = onActionClick,
    )
}
