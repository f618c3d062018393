/*
 * Draws a fixed 109 by 82 dp box with rounded corners and the title padded 12 dp inside it, and
 * the whole box is the click target.
 */
package evaluation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper

/** The services row's card that asks to rate a received order; a tap opens the rating. */
@Composable
fun OrderEvaluateCard(title: String, onClick: (() -> Unit)?) {
    Box(
        Modifier.size(109.dp, 82.dp)
            .background(ColorTokens.colorBackgroundAlt, RoundedCornerShape(8.dp))
            .clickable { onClick?.invoke() }
    ) {
        // The fontSize and lineHeight given here take precedence over the sizes in the style, so
        // the style only supplies the remaining text attributes.
        Text(
            text = title,
            modifier = Modifier.padding(12.dp),
            fontSize = 14.sp,
            lineHeight = 18.sp,
            style = TextStyleHelper.titleStyle(Typography2.typography)
        )
    }
}
