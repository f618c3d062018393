/*
 * Draws one delivery option as a row: a 40dp icon, a 12dp gap, then a column holding an optional
 * title and an optional subtitle. When isEnabled is false, the icon becomes a fixed disabled
 * drawable and the title turns to the disabled color. The title row can end with a small chevron
 * image.
 */
package app.designsystem.delivery

import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.sylalio.lanmenix.R
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import deliverytypes.DeliveryType
import androidx.compose.ui.unit.dp

@Composable
public fun LanmenixDeliveryTypeView(
    title: String,
    subtitle: String,
    deliveryType: DeliveryType,
    showTitle: Boolean = true,
    showSubtitle: Boolean = true,
    showChevron: Boolean = false,
    isEnabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // When disabled, deliveryType.icon is ignored and the same disabled drawable is shown for
        // every type. Color.Unspecified keeps the drawable's own colors instead of applying the
        // default content tint.
        Icon(
            painter = painterResource(if (isEnabled) deliveryType.icon else R.drawable.ico_delivery_type_disabled),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1F) gives the text column all the width left after the 40dp icon and the 12dp
        // spacer, so long text wraps rather than pushing the row wider.
        Column(modifier = Modifier
            .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            if (showTitle) {
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        style = Typography.titleMedium,
                        color = if (!isEnabled) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
                        modifier = Modifier.weight(1F, fill = false))
                    if (showChevron) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(painter = painterResource(id = R.drawable.ico_chevron_very_small_right),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp))
                    }
                }
            }
            if (showSubtitle) {
                // Only the title changes color with isEnabled, and the subtitle keeps the style's
                // color. The 4dp top padding applies even when the title is hidden.
                Text(
                    text = subtitle,
                    style = Typography.bodyMedium,
                    modifier = Modifier.padding(top = 4.dp)
                    )
            }
        }
    }
}
