package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import sid.sdk.auth.R

/**
 * WebViewHeaderWithBackAndClose
 *
 * @param isShowBack Returns whether the back button is shown.
 * @param modifier The modifier to be applied to the layout.
 * @param onBack The lambda to be invoked when the back button is clicked.
 * @param onClose The lambda to be invoked when the close button is clicked.
 * @param onPaddingListener Receives the status bar height plus the button size.
 *
 * @suppress
 */
@Composable
internal fun WebViewHeaderWithBackAndClose(
    isShowBack: () -> Boolean,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onPaddingListener: (Dp) -> Unit,
) {

    // Status bar height comes from the window insets in pixels and is converted to dp with the
    // current density, so it matches the Spacer height below.
    val density: Density = LocalDensity.current
    val statusBarHeight: Dp = density.run { WindowInsets.statusBars.getTop(this).toDp() }
    // The padding reported is the status bar plus one button row (headerButtonSize), e.g. a 24dp status bar
    // gives 56dp.
    val paddingDp = statusBarHeight + SdkDp.headerButtonSize
    // Called on every recomposition, so the listener may receive the same value many times and
    // should tolerate repeats.
    onPaddingListener.invoke(paddingDp)

    // Background and icon tint both follow the dark theme check, so both flip together when the
    // theme changes.
    val color = if (DarkThemeCheck.isDarkTheme()) {
        0xFF121212
    } else {
        0xFFF5F5F5
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color(color = color))
    ) {
        // Pushes the buttons below the status bar, since the column's background is drawn behind
        // it.
        Spacer(
            modifier = Modifier
                .height(height = statusBarHeight)
                .fillMaxWidth()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            val colorOfTint = if (DarkThemeCheck.isDarkTheme()) {
                Color(0xFFFFFFFF)
            } else {
                Color(0xFF000000)
            }

            // Keyed on the tint so the filter is rebuilt only when the theme colour changes.
            val colorFilter by remember(colorOfTint) { mutableStateOf(value = ColorFilter.tint(color = colorOfTint)) }

            // isShowBack is read during composition, so a state-backed lambda recomposes this row
            // when it changes.
            if (isShowBack.invoke()) {
                //Для Back кнопки
                Image(
                    painter = painterResource(id = R.drawable.ic_sid_arrow_big),
                    contentDescription = "Вернуться назад",
                    contentScale = ContentScale.None,
                    colorFilter = colorFilter,
                    modifier = Modifier
                        .size(SdkDp.headerButtonSize)
                        .clickable(onClick = onBack)
                )
            }
            // This spacer uses a fresh modifier, so nothing the caller applied to the header is
            // applied here. The weight keeps the close
            // button at the far end whether or not the back button is shown.
            Spacer(
                modifier = Modifier
                    .weight(weight = 1f)
            )
            //Для Close кнопки
            Image(
                painter = painterResource(id = R.drawable.ic_cross_without_curve),
                contentDescription = "Закрыть браузер",
                contentScale = ContentScale.None,
                colorFilter = colorFilter,
                modifier = Modifier
                    .size(SdkDp.headerButtonSize)
                    .clickable(onClick = onClose)
            )
        }
    }
}
