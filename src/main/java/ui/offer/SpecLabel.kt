/*
 * Draws a text label in white on a coloured background, pink by default, with a minimum height and
 * inner padding.
 */
package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorWhite

@Composable
fun SpecLabelText(text: String, modifier: Modifier = Modifier, color: Color = colorPinkLight) {
    // The minimum height is set before the background so the fill covers it, and the padding comes
    // after so it lies inside the fill.
    Text(
        text = text,
        modifier = modifier
            .defaultMinSize(minHeight = 24.dp)
            .background(color)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = colorWhite,
        style = Typography.footnote,
    )
}
