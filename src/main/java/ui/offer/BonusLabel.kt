/*
 * Shows a bonus count as a small pill-shaped label only when the count is large enough. The public
 * function decides visibility and builds the plural text, then hands the caller's modifier and
 * text to a private composable that draws the pill.
 */
package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.showIf
import resources.R
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.Typography

@Composable
fun BonusLabel(count: Int, modifier: Modifier = Modifier) {
    // The test is strictly greater, so a count of 20 hides the label and 21 shows it.
    val isShown = count > 20
    // The count is passed twice: once to choose the plural form and once as the format argument.
    val text = LocalContext.current.resources.getQuantityString(R.plurals.bonuses, count, count)

    showIf(isShown) {
        BonusLabelContent(modifier, text)
    }
}

@Composable
private fun BonusLabelContent(modifier: Modifier, text: String) {
    val backgroundModifier = modifier.background(colorWhite, RoundedCornerShape(22.dp))
    val brush = Brush.linearGradient(
        colors = listOf(Color(0xffFF00D5), Color(0xffFF00D5)),
        start = Offset(0.0f, 0.0f),
        end = Offset(100.0f, 100.0f)
    )
    // The modifier order matters here: white fill, then a border on the same 22.dp shape, then
    // padding, so the spacing sits inside the outline.
    Text(
        text = text,
        style = Typography.labelMedium,
        color = colorSecondary,
        textAlign = TextAlign.Center,
        modifier = backgroundModifier
            .border(1.dp, brush, RoundedCornerShape(22.dp))
            .padding(vertical = 3.dp, horizontal = 6.dp)
    )
}
