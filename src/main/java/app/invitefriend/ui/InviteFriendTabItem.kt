/*
 * Draws one segment of a tab switcher: a centred, single-line label on an 8dp rounded background.
 * The selected flag switches both the background (white or transparent) and the label colour.
 */
package app.invitefriend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick

@Composable
internal fun InviteFriendTabItem(
    selected: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The item never changes its own selection. A tap only calls onClick through noRippleClick,
    // and the caller decides what becomes selected.
    Box(
        modifier =
            modifier
                .background(
                    color = if (selected) ColorTokens.colorWhite else ColorTokens.colorTransparent,
                    shape = RoundedCornerShape(8.dp)
                ).noRippleClick { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps a long title to a single line inside whatever width the caller's
        // modifier gives the segment.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = if (selected) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Typography.labelLarge
        )
    }
}
