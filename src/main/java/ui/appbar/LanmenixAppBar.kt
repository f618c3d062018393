package ui.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import model.ImageIconSource
import model.StringSource

/**
 * Application bar of the design system.
 *
 * Layout rules:
 * - The bar is drawn on a [Surface] that fills the available width.
 * - Horizontal padding (start/end) is 16.dp.
 * - Navigation and Action icons maintain a fixed square size of 24.dp.
 * - If icons are missing, 24.dp square spacers are rendered in their place.
 *
 * @param color background color of the bar.
 * @param title the primary title text and its style.
 * @param subtitle the secondary title text and its style, shown below the title.
 * @param navigationIcon icon at the left side.
 * @param actionIcon icon at the right side.
 * @param modifier modifier applied to the bar.
 */
@Composable
fun appBar(
    color: Color,
    title: StringSource,
    subtitle: StringSource?,
    navigationIcon: ImageIconSource?,
    actionIcon: ImageIconSource?,
    modifier: Modifier = Modifier,
) {
    // Surface fills the width given by the caller's modifier, so a width constraint set by the
    // caller still applies before fillMaxWidth.
    Surface(
        color = color,
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no navigation icon, a 24.dp spacer keeps the title at the same start offset as
            // when the icon is present.
            if (navigationIcon != null) {
                // The 24.dp size is smaller than the usual touch target of IconButton, so the
                // tappable area is limited to the icon square.
                IconButton(
                    onClick = navigationIcon.onClick,
                    modifier = Modifier.size(24.dp),
                ) {
                    // contentDescription is null, so accessibility services get no label for this
                    // button.
                    Icon(
                        painter = painterResource(id = navigationIcon.id),
                        contentDescription = null,
                        tint = navigationIcon.color,
                    )
                }
            } else {
                Spacer(modifier = Modifier.size(24.dp))
            }
            // weight(1f) gives the text column all the width left after both 24.dp slots, so long
            // titles are ellipsized instead of pushing the action icon off the bar.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and subtitle are each limited to one line, so the bar height stays at
                // 16.dp top and bottom padding plus one or two text lines.
                Text(
                    text = title.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = title.style,
                )
                // A null subtitle adds nothing, and the single title line is centred vertically.
                subtitle?.let {
                    Text(
                        text = subtitle.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = subtitle.style,
                    )
                }
            }
            if (actionIcon != null) {
                IconButton(
                    onClick = actionIcon.onClick,
                    modifier = Modifier.size(24.dp),
                ) {
                    Icon(
                        painter = painterResource(id = actionIcon.id),
                        contentDescription = null,
                        tint = actionIcon.color,
                    )
                }
            } else {
                // This spacer keeps the row symmetric, so the title width does not change whether
                // or not an action icon is present.
                Spacer(modifier = Modifier.size(24.dp))
            }
        }
    }
}
