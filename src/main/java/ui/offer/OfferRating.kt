/*
 * Shows a rating string beside a 16.dp rating icon on a white chip with 2.dp corners. The caller
 * must always supply modifier because it has no default.
 */
package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.textStyles
import app.resources2.DrawableIds

@Composable
fun OfferRating(
    rating: String,
    modifier: Modifier
) {
    // Padding is set only on the end, so the icon sits flush with the chip's start edge while the
    // text gets 8.dp of room before the right edge.
    Row(
        modifier = modifier
            .background(
                ColorTokens.colorWhite,
                RoundedCornerShape(2.dp)
            )
            .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(DrawableIds.ratingIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // No formatting is applied: rating is drawn exactly as passed, so "4.8" shows as 4.8, 4.dp
        // after the icon.
        Text(
            text = rating,
            fontFamily = textStyles,
            fontSize = 14.sp,
            color = ColorTokens.colorLavender2,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}
