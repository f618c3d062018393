// Written from its callers (components.InfoMessage, written nowhere): the pharmacy card's info lines and notice.
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.product.category.TabIcon
import designsystem.compose.info.IconWithText
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.state.rememberExpandState

/**
 * One line of text after [icon] on a rounded [colorBg] plate. With an [outline], a tap on the icon
 * shows it in a tooltip.
 */
@Composable
fun InfoMessage(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    icon: TabIcon,
    outline: String = "",
    colorBg: Color,
) {
    var expand by rememberExpandState()
    Tooltip(
        color = ColorTokens.colorShadowDark,
        requesterView = {
            IconWithText(
                modifier = then(modifier).fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(colorBg).padding(8.dp),
                annotatedString = text,
                icon = icon,
                tint = ColorTokens.colorShadowDark,
                onClick = { expand = expand.copy(isExpanded = outline.isNotBlank()) },
            )
        },
        tooltipContent = { Text(outline, Modifier.padding(8.dp), color = ColorTokens.colorWhite) },
        onDismissRequest = { expand = expand.copy(isExpanded = false) },
        visible = expand.isExpanded,
    )
}
