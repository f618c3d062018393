package app.cart.model2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.product.category.TabIcon

/** One text line of an offer card, with an optional leading icon (TabIcon.NO_ICON draws none). */
data class CartLineItem(
    val value: String,
    val color: Color,
    val leadingIcon: TabIcon = TabIcon.NO_ICON,
    val leadingIconTint: Color? = null,
)

/** The lines in list order, space apart; an icon without a tint takes the line's text color. */
@Composable
fun CartLineItemList(lines: List<CartLineItem>, space: Dp, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(space)) {
        lines.forEach { line ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                line.leadingIcon.iconRes?.let { icon ->
                    Icon(painterResource(icon), null, Modifier.size(16.dp).padding(end = 4.dp), tint = line.leadingIconTint ?: line.color)
                }
                Text(line.value, color = line.color, style = Typography.overlineStrong)
            }
        }
    }
}
