package toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import navigation.defaultBackNavigation
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

/**
 * AppToolbar - Configurable toolbar composable
 *
 * @param title The toolbar title text
 * @param modifier Layout modifier for the toolbar
 * @param titleFontSize Font size for the title text
 * @param maxLines Maximum number of lines for title text
 * @param showHomeButton Whether to show the home button
 * @param homeIconColor Color tint applied to the home icon
 * @param showMenu Whether to show the menu button
 * @param isTransparent Whether the title is hidden while backgroundAlpha is below 1
 * @param menuIcon Painter for the menu icon (only used if showMenu is true)
 * @param backgroundColor Background color of the toolbar
 * @param backgroundAlpha Alpha value for the background color (0f = fully transparent, 1f = fully opaque)
 * @param onHomeClick Optional callback for home button click. If not provided, uses default back navigation
 * @param onMenuClick Callback for menu button click (only used if showMenu is true)
 */
@Composable
fun AppToolbar(
    title: String,
    modifier: Modifier = Modifier,
    titleFontSize: androidx.compose.ui.unit.TextUnit = 20.sp,
    maxLines: Int = 2,
    showHomeButton: Boolean = true,
    homeIconColor: Color = ColorTokens.getColorSuccess(),
    showMenu: Boolean = false,
    isTransparent: Boolean = false,
    menuIcon: Painter = androidx.compose.ui.res.painterResource(DrawableIds.menuIcon),
    backgroundColor: Color = ColorTokens.getColorWhite(),
    backgroundAlpha: Float = 1.0f,
    onHomeClick: (() -> Unit)? = null,
    onMenuClick: () -> Unit = { }
) {
    // The alpha is applied to a copy of the colour, so the toolbar's children are drawn fully
    // opaque whatever backgroundAlpha is.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(backgroundColor.copy(alpha = backgroundAlpha))
            .withTestId("toolbar"),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // Home button (optional)
        if (showHomeButton) {
            // The home button is sized by its content and needs no RowScope, unlike the title and
            // spacer helpers.
            HomeButtonContent(
                onHomeClick = onHomeClick,
                iconColor = homeIconColor
            )
        }

        // Title (fades in/out when toolbar is transparent)
        AnimatedVisibility(
            visible = !isTransparent || backgroundAlpha == 1.0f,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.weight(1f)
        ) {
            TitleContent(
                showHomeButton = showHomeButton,
                showMenu = showMenu,
                maxLines = maxLines,
                title = title,
                titleFontSize = titleFontSize
            )
        }

        // Spacer for transparent toolbars when title is hidden
        if (isTransparent && backgroundAlpha < 1.0f) {
            // Shown in exactly the cases where the title above is hidden (transparent and alpha
            // below 1), so the row keeps a weighted filler and the menu button stays at the end
            // edge. If backgroundAlpha is above 1 on a transparent toolbar, neither the title nor
            // this spacer is shown.
            SpacerContent()
        }

        // Menu button (optional)
        if (showMenu) {
            MenuContent(
                onMenuClick = onMenuClick,
                menuIcon = menuIcon
            )
        }
    }
}

/**
 * Helper content composable for home button
 */
@Composable
private fun HomeButtonContent(
    onHomeClick: (() -> Unit)?,
    iconColor: Color
) {
    // A supplied onHomeClick replaces the default back navigation entirely, so callers that pass
    // one must navigate back themselves if needed.
    val onBackNavigation = onHomeClick ?: defaultBackNavigation()

    Box(
        modifier = Modifier
            .withTestId("home_btn")
            .noRippleClick(onClick = onBackNavigation),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        Image(
            painter = painterResource(id = DrawableIds.homeIcon),
            contentDescription = stringResource(StringRes.homeButtonDescription),
            modifier = Modifier
                .size(48.dp)
                .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            colorFilter = ColorFilter.tint(iconColor)
        )
    }
}

/**
 * Helper content composable for title text (inside RowScope for weight modifier)
 */
@Composable
private fun RowScope.TitleContent(
    showHomeButton: Boolean,
    showMenu: Boolean,
    maxLines: Int,
    title: String,
    titleFontSize: androidx.compose.ui.unit.TextUnit
) {
    // The weight fills the space the row leaves between the buttons. Together with the
    // AnimatedVisibility weight, the title stretches to that remaining width.
    Text(
        text = title,
        modifier = Modifier
            .withTestId("toolbar_title")
            .weight(1f)
            .padding(
                start = if (showHomeButton) 16.dp else 68.dp,
                top = 2.dp,
                end = if (showMenu) 16.dp else 68.dp,
                bottom = 2.dp
            ),
        color = ColorTokens.getColorDisabled(),
        fontSize = titleFontSize,
        fontFamily = TextStyles.getTextStyles(),
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start,
        overflow = if (maxLines == 1) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = maxLines
    )
}

/**
 * Helper content composable for spacer (inside RowScope for weight modifier)
 */
@Composable
private fun RowScope.SpacerContent() {
    // The weight lets this take the free width so the row layout matches the visible-title case.
    Spacer(
        modifier = Modifier.weight(1f)
    )
}

/**
 * Helper content composable for menu button
 */
@Composable
private fun MenuContent(
    onMenuClick: () -> Unit,
    menuIcon: Painter
) {
    Box(
        modifier = Modifier.noRippleClick(onClick = onMenuClick),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        Image(
            painter = menuIcon,
            contentDescription = null,
            modifier = Modifier
                .withTestId("toolbarMenu")
                .size(48.dp)
                .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                .padding(end = 4.dp),
            colorFilter = ColorFilter.tint(ColorTokens.getColorSuccess())
        )
    }
}
