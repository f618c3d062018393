/*
 * Draws a white, full-width map toolbar below the status bar, with a round back button at the
 * start, a clickable centred title block, and a round close button at the end. MapToolbar composes
 * the private pieces inside one Box, and each piece places itself through BoxScope alignment.
 * Callers pass in the click callbacks; the toolbar keeps no state of its own. The count reaches
 * the badge only through CloseButton.
 */
package app.toolbar

import android.graphics.Color
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import theme.backgroundPrimary
import theme.textPrimary
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.withTestId
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Map toolbar component used on map screens.
 * Shows back button, title and subtitle texts, close button and optional count badge.
 */
@Composable
fun MapToolbar(
    title: String,
    modifier: Modifier = Modifier,
    subtitles: String = "",
    showClose: Boolean = true,
    showBack: Boolean = true,
    count: Int = 0,
    onBackClick: () -> Unit = { },
    onCloseClick: () -> Unit = { },
    onTitleClick: () -> Unit = { },
) {
    // The Box fills the width, so the back and close buttons, each 44dp wide, sit at its two edges
    // while the title column stays centred between them.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .background(ComposeColor.White)
    ) {
        showIf(showBack) {
            BackButton(onBackClick)
        }
        // The 64dp horizontal padding keeps the centred title clear of the 44dp buttons on both
        // sides, leaving a 20dp gap on each. The whole column, subtitle included, passes taps to
        // onTitleClick.
        Column(
            modifier = Modifier
                .withTestId("region_title_tv")
                .align(Alignment.Center)
                .padding(horizontal = 64.dp)
                .noRippleClick(onClick = onTitleClick),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleText(title)
                // The arrow image is gated by the same showClose flag as the close button, so
                // hiding the close button also removes this arrow.
                showIf(showClose) {
                    Image(
                        painter = painterResource(DrawableIds.ic_arrow_down),
                        contentDescription = null,
                    )
                }
            }
            // With the default empty subtitles, no subtitle text is composed, so the column holds
            // only the title row.
            showIf(subtitles.isNotEmpty()) {
                SubtitleText(subtitles)
            }
        }
        showIf(showClose) {
            CloseButton(onCloseClick, count)
        }
    }
}

/**
 * Back button with custom drawable and shadow.
 */
@Composable
private fun BoxScope.BackButton(onBackClick: () -> Unit) {
    // drawBehind comes before size(44.dp) and background in the chain, so the shadow circle is
    // drawn first. The opaque circular background then covers it, and only the blurred edge stays
    // visible.
    Box(
        modifier = Modifier
            .withTestId("back_button_iv")
            .drawBehind {
                // Alpha 26 out of 255 gives black at roughly 10% opacity.
                val shadowColor = Color.argb(26, 0, 0, 0)
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    isAntiAlias = true
                    color = android.graphics.Color.TRANSPARENT
                    // Because the paint colour is transparent, only the shadow layer shows up. It
                    // has a 20dp blur and is shifted 4dp down with no horizontal offset.
                    setShadowLayer(20.dp.toPx(), 0f, 4.dp.toPx(), shadowColor)
                }
                // The radius is half the width, which is 22dp for the 44dp box, so the shadow
                // follows the circular background.
                drawContext.canvas.drawCircle(center, size.width / 2, paint)
            }
            .size(44.dp)
            .align(Alignment.CenterStart)
            .background(backgroundPrimary, CircleShape)
            .noRippleClick(onClick = onBackClick)
    ) {
        Image(
            painter = painterResource(DrawableIds.ic_back),
            contentDescription = stringResource(StringRes.back),
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Renders the title text in the center of the toolbar.
 */
@Composable
private fun TitleText(title: String) {
    Text(
        text = title,
        color = textPrimary,
        textAlign = TextAlign.Center,
        style = Typography.bodyMedium
    )
}

/**
 * Renders the subtitle text below the title.
 */
@Composable
private fun SubtitleText(subtitle: String) {
    Text(
        text = subtitle,
        color = ColorTokens.colorSuccess,
        textAlign = TextAlign.Center,
        style = Typography.labelLargeStrong
    )
}

/**
 * Close button with shadow and optional count badge.
 */
@Composable
private fun BoxScope.CloseButton(onCloseClick: () -> Unit, count: Int) {
    // The click handler sits on the outer box, so taps on the badge area also reach onCloseClick.
    // The shadow and icon live on the inner box, which leaves the badge free of them.
    Box(
        modifier = Modifier
            .withTestId("close_button_iv")
            .size(44.dp)
            .align(Alignment.CenterEnd)
            .noRippleClick(onClick = onCloseClick)
    ) {
        // This repeats the back button's shadow recipe: a transparent circle with a 20dp blur and
        // a 4dp downward offset, drawn under a 44dp circular background.
        Box(
            modifier = Modifier
                .drawBehind {
                    val shadowColor = Color.argb(26, 0, 0, 0)
                    val paint = Paint()
                    paint.asFrameworkPaint().apply {
                        isAntiAlias = true
                        color = android.graphics.Color.TRANSPARENT
                        setShadowLayer(20.dp.toPx(), 0f, 4.dp.toPx(), shadowColor)
                    }
                    drawContext.canvas.drawCircle(center, size.width / 2, paint)
                }
                .size(44.dp)
                .background(backgroundPrimary, CircleShape)
        ) {
            Image(
                painter = painterResource(DrawableIds.ic_close),
                contentDescription = stringResource(StringRes.close),
                modifier = Modifier.align(Alignment.Center),
            )
        }

        // A zero or negative count shows no badge. The badge is declared after the icon box, so it
        // draws on top of it.
        showIf(count > 0) {
            CountBadge(count)
        }
    }
}

/**
 * Small badge showing the count in the top end corner of the close button.
 */
@Composable
private fun BoxScope.CountBadge(count: Int) {
    // The badge is aligned to the top end of the close button's 44dp box. For a count of 3 it
    // shows "3" on a circular primary-colour pill, padded 6dp across and 1dp vertically.
    Text(
        text = count.toString(),
        modifier = Modifier
            .align(Alignment.TopEnd)
            .background(ColorTokens.colorPrimary, CircleShape)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = backgroundPrimary,
        style = Typography.labelMedium
    )
}
