/*
 * Draws one selectable filter chip: a rounded row with an optional leading icon and a label, whose
 * text and fill colors switch on the selected flag, and which runs onClick when tapped.
 */
package orders.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorOnPrimary2
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorShadowMedium2
import app.ui.compose.noRippleClick

@Composable
fun FilterItem(name: String, selected: Boolean, iconResId: Int? = null, onClick: () -> Unit =
    { }) {
    // Selection only changes the two colors; layout and size stay the same in both states, so
    // toggling a chip does not shift its neighbours.
    val textColor = if (selected) colorSecondary else colorDisabled
    val backgroundColor = if (selected) colorOnPrimary2 else colorShadowMedium2
    // Clip comes before background so the fill takes the rounded shape; the click handler comes
    // before the padding, so the whole chip reacts to taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .noRippleClick(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        // The icon and its 8 dp gap are added together, so a chip without an icon has no leading
        // space before the label.
        if (iconResId != null) {
            Icon(painter = painterResource(iconResId), contentDescription = "")
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The label keeps the bodyLargeStrong style and overrides only its color.
        Text(name, style = Typography.bodyLargeStrong.copy(color = textColor))
    }
}
