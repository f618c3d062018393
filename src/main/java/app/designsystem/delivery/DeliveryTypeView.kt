package app.designsystem.delivery

import androidx.compose.runtime.Composable
import d0.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import h3.painterResource
import app.resources2.R
import i1.Icon
import i1.Text
import androidx.compose.ui.graphics.Color
import l0.Arrangement
import l0.Column
import l0.Row
import l0.Spacer
import l0.fillMaxWidth
import l0.padding
import l0.size
import l0.width
import app.price.s_QPRegular
import app.price.t3_QPMedium
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import tj0.DeliveryType
import z3.dp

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
        // When disabled, the type's own icon is swapped for a shared disabled icon.
        Icon(
            painter = painterResource(if (isEnabled) deliveryType.icon else R.drawable.ico_delivery_type_disabled),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color.j()
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight lets the text column take the remaining width after the 40dp icon and 12dp gap.
        Column(modifier = Modifier
            .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            if (showTitle) {
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // With fill = false the title shrinks only as needed, keeping the chevron
                    // right beside it instead of pushed to the row end.
                    Text(
                        text = title,
                        style = Typography.t3_QPMedium(),
                        color = if (!isEnabled) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
                        modifier = Modifier.weight(1F, fill = false))
                    // The chevron sits inside the title row, so it never shows when showTitle is
                    // false.
                    if (showChevron) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(painter = painterResource(id = R.drawable.ico_chevron_very_small_right),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp))
                    }
                }
            }
            // The subtitle has no disabled color; only the title and icon change with isEnabled.
            if (showSubtitle) {
                Text(
                    text = subtitle,
                    style = Typography.s_QPRegular(),
                    modifier = Modifier.padding(top = 4.dp)
                    )
            }
        }
    }
}
