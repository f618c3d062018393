/*
 * Draws five 16dp star icons in a horizontal lazy row, tinting the first stars by the given rate
 * and the rest with a second colour.
 */
package offerscreen.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds

@Composable
fun ReviewRatingBar(rate: Int, modifier: Modifier) {
    LazyRow(modifier) {
        // Indices run 0 to 4. A rate of 3 tints indices 0, 1 and 2 with colorLavender2. A rate of
        // 0 or less tints none, and 5 or more tints all five.
        items(5) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableIds.star),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (it < rate) ColorTokens.colorLavender2 else ColorTokens.colorInfo
                )
                // Adds a 2dp gap after every star except the last, index 4.
                if (it < 4) Spacer(
                    Modifier.width(2.dp)
                )
            }
        }
    }
}
