/*
 * Stacks four shimmer blocks in a fixed-width column to stand in for an offer card.
 */
package app.offers.horizontal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The loading placeholder of a horizontal offer card (152 dp wide): image, two text lines, price. */
object OfferSkeleton {
    @Composable
    fun skeleton(modifier: Modifier = Modifier) {
        // The column is fixed at 152 dp, the same as the square image, so the full-width line
        // matches the image's width.
        Column(modifier = modifier.width(152.dp)) {
            ShimmerBox(modifier = Modifier.size(152.dp))
            ShimmerBox(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(12.dp))
            ShimmerBox(modifier = Modifier.padding(top = 4.dp).width(100.dp).height(12.dp))
            // The price bar is taller, at 20 dp, and set 8 dp below the text lines.
            ShimmerBox(modifier = Modifier.padding(top = 8.dp).width(64.dp).height(20.dp))
        }
    }
}
