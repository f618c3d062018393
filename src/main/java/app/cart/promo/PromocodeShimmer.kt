/*
 * Draws the loading placeholder for the promo code block: a white card with rounded corners that
 * holds two shimmering boxes side by side, wrapped in a ShimmerProvider.
 */
package app.cart.promo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

@Composable
fun PromocodeShimmerProvider(modifier: Modifier = Modifier) {
    // The caller's modifier goes to the provider only; the inner row carries its own background
    // and padding.
    ShimmerProvider(
        modifier = modifier,
        content = {
            Row(
                modifier = Modifier
                    .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the narrower left box, taking half of the row's inner width.
                ShimmerBox(Modifier.fillMaxWidth(0.5f).height(35.dp))

                // The row measures this box after the first one, so fillMaxWidth takes only the
                // width left after the first box and the 16 dp gap, and its 55 dp height sets the
                // row's height.
                ShimmerBox(
                    Modifier.fillMaxWidth()
                        .height(55.dp)
                )
            }
        }
    )
}
