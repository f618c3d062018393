@file:JvmName("AppToolbarKt")

package app.designsystem.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds

/** toolbar.AppToolbar under a JVM name Java can call, with its parameters in its order and defaults. */
@Composable
@JvmName("AppToolbar")
fun AppToolbar(
    title: String,
    modifier: Modifier = Modifier,
    titleFontSize: TextUnit = 20.sp,
    maxLines: Int = 2,
    showHomeButton: Boolean = true,
    homeIconColor: Color = ColorTokens.getColorSuccess(),
    showMenu: Boolean = false,
    isTransparent: Boolean = false,
    menuIcon: Painter = painterResource(DrawableIds.menuIcon),
    backgroundColor: Color = ColorTokens.getColorWhite(),
    backgroundAlpha: Float = 1.0f,
    onHomeClick: (() -> Unit)? = null,
    onMenuClick: () -> Unit = { },
) = toolbar.AppToolbar(
    title, modifier, titleFontSize, maxLines, showHomeButton, homeIconColor, showMenu, isTransparent, menuIcon,
    backgroundColor, backgroundAlpha, onHomeClick, onMenuClick,
)
