/*
 * Draws one clickable pill-shaped tab: an optional icon, then the title. The background is chosen
 * by the selected flag, and the padding and text style are chosen by tabSize. The composable holds
 * no state of its own. The caller decides selection and handles clicks through onClick.
 */
package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import app.product.category.TabIcon
import androidx.compose.foundation.clickable

@Composable
fun TabItem(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    tabSize: TabSize = TabSize.M,
    textColor: Color = ColorTokens.colorDisabled,
    selectedBackground: Color = ColorTokens.colorInfo,
    unselectedBackground: Color = ColorTokens.colorTransparent,
    icon: TabIcon = TabIcon.NO_ICON,
    iconTint: Color = ColorTokens.colorDisabled,
    onClick: () -> Unit
) {
    // This when has no else branch, so any new TabSize value must be handled here and in the style
    // switch below. For example, L gives 9dp of vertical padding and M gives 6dp.
    val verticalPadding = when (tabSize) {
        TabSize.M -> 6.dp
        TabSize.L -> 9.dp
    }

    // Modifier order matters here. The background is drawn after the clip, so it fills the 20dp
    // rounded shape. The padding comes after the background, so the padded area is also colored.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .clip(RoundedCornerShape(20.dp))
            .background(color = if (selected) selectedBackground else unselectedBackground)
            .padding(PaddingValues(horizontal = 16.dp, vertical = verticalPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If the icon has a resource, it is drawn at 24dp in iconTint with no content description,
        // followed by an 8dp gap before the title. For NO_ICON, the elvis branch adds the 14dp
        // spacer instead.
        icon.iconRes?.let { resId ->
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint
            )
            HorizontalSpacer(8.dp)
        } ?: VerticalSpacer(14.dp)

        // M tabs use labelLargeStrong text and L tabs use headlineMediumStrong, matching the
        // larger padding chosen above.
        val style = when (tabSize) {
            TabSize.M -> Typography.labelLargeStrong
            TabSize.L -> Typography.headlineMediumStrong
        }

        Text(
            text = title,
            color = textColor,
            style = style
        )
    }
}
