/*
 * Draws a clickable rounded pill as a Row, with an optional 16 dp icon before the text. The
 * enabled flag picks the background colour and turns off the click handler. The chip keeps no
 * state of its own: each tap goes straight to onClick.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography

/**
 * A rounded chip: an optional leading icon and a text on containerColor, contentPadding dp on each
 * side. A disabled chip takes disabledContainerColor and ignores clicks.
 */
@Composable
fun chip(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color = containerColor,
    contentPadding: Int = 12,
    icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // The order of the modifier chain matters. Background and clickable come before padding, so
    // the colour and the tap area both cover the padding. With padding first, only the inner
    // content area would be painted and tappable.
    Row(
        modifier = modifier
            .background(if (enabled) containerColor else disabledContainerColor, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = contentPadding.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon is tinted with contentColor, so it always matches the text. Its null
            // contentDescription marks it as decorative, leaving the text as the chip's only
            // accessible label.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp), tint = contentColor)
        }
        Text(text = text, style = Typography.bodyMedium, color = contentColor)
    }
}
