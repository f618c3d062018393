/*
 * Draws a full-width toolbar as stacked layers in one Box: a centered title column, a row of
 * optional clickable icons over it, and an optional badge dot on top. Each icon is drawn only when
 * its drawable resource id is non-null, and each calls its own click lambda. The end slot is
 * filled by extraContent. The toolbar's height comes from the title column, and the icons are
 * centered vertically within that height.
 */
package app.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import badges.ToolbarBadges
import theme.textPrimary

@Composable
fun ToolbarWithButtons(
    title: String,
    subtitle: String = "",
    leadingIconRes: Int? = null,
    navigationIconRes: Int? = null,
    trailingIconRes: Int? = null,
    actionIconRes: Int? = null,
    titleMaxLines: Int = 1,
    onNavigationClick: () -> Unit = {},
    onLeadingClick: () -> Unit = {},
    onTrailingClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
    // By default shows the action icon when one is given
    extraContent: @Composable () -> Unit = {
        if (actionIconRes != null) {
            // This default lambda reads actionIconRes and onActionClick, so it works only because
            // those parameters come earlier in the list. A caller who passes its own extraContent
            // makes both of them unused.
            Icon(
                painter = painterResource(actionIconRes),
                contentDescription = null,
                modifier = Modifier.noRippleClick(onClick = onActionClick),
                tint = ColorTokens.colorSuccess,
            )
        }
    },
    modifier: Modifier = Modifier,
    badge: ToolbarBadges? = null,
) {
    // Box draws its children in order, so the icon row covers the title and the badge covers both.
    Box(modifier = modifier.fillMaxWidth()) {
        // The title is centered against the whole toolbar width, not against the space left
        // between the icons.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = textPrimary,
                textAlign = TextAlign.Center,
                maxLines = titleMaxLines,
                style = Typography.bodyMedium,
            )
            // The condition is false for the default empty subtitle.
            showIf(subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = ColorTokens.colorSuccess,
                    textAlign = TextAlign.Center,
                    style = Typography.labelLargeStrong,
                )
            }
        }

        // With matchParentSize, the row takes the Box's size after the title column is measured
        // and adds nothing to it. So tall icons cannot make the toolbar taller.
        Row(
            modifier = Modifier.matchParentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The navigation icon has no padding, so it sits flush at the start edge, while the
            // leading icon has 16dp of start padding.
            if (navigationIconRes != null) {
                Icon(
                    painter = painterResource(navigationIconRes),
                    contentDescription = null,
                    modifier = Modifier.noRippleClick(onClick = onNavigationClick),
                    tint = ColorTokens.colorSuccess,
                )
            }
            if (leadingIconRes != null) {
                Icon(
                    painter = painterResource(leadingIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noRippleClick(onClick = onLeadingClick),
                    tint = ColorTokens.colorSuccess,
                )
            }

            // The weighted spacer takes all free width and pushes the trailing icon and
            // extraContent to the end edge.
            Spacer(Modifier.weight(1f))

            if (trailingIconRes != null) {
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noRippleClick(onClick = onTrailingClick),
                    tint = ColorTokens.colorSuccess,
                )
            }

            // This is the last item, so it sits at the far end, past the trailing icon's 16dp end
            // padding.
            extraContent()
        }
        // The badge is a dot over the top-end corner of the toolbar, where the end buttons sit.
        if (badge != null) {
            // The dot's diameter comes from badge.size.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(badge.size)
                    .background(ColorTokens.colorRedLight, CircleShape),
            )
        }
    }
}
