/*
 * Draws shimmer placeholders while order detail data loads. A product row is a 48dp square, a 12dp
 * gap, then two stacked text bars. A separate bar fills the top of the screen. The object holds no
 * state, and each composable can be called on its own.
 */
package app.ui.orderdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** Loading placeholders of a product line (picture, name and price) and of the order screen's navigation bar. */
internal object CartProductInfoLoader {

    /**
     * The caller's modifier goes on the Row only; every inner box has fixed or fractional sizes.
     */
    @Composable
    fun ProductInfoShimmer(modifier: Modifier = Modifier) {
        Row(modifier = modifier) {
            ShimmerBox(modifier = Modifier.size(48.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // The fraction is of the width left after the 60dp square and gap: in a 360dp row
                // that leaves 300dp, so this bar is 210dp and the price bar below is 90dp.
                ShimmerBox(modifier = Modifier.height(16.dp).fillMaxWidth(.7f))
                Spacer(modifier = Modifier.height(8.dp))
                ShimmerBox(modifier = Modifier.height(16.dp).fillMaxWidth(.3f))
            }
        }
    }

    @Composable
    fun OrderDetailShimmerContent() {
        // Padding comes before the size modifiers, so it sits outside the bar: on a 360dp screen
        // 328dp remains and the bar is 164dp wide and 24dp high.
        ShimmerBox(modifier = Modifier.padding(16.dp).height(24.dp).fillMaxWidth(.5f))
    }
}
