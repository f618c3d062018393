package ui.card

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The loading placeholder of a card in a horizontal row (a card-sized shimmering box). */
@Composable
fun CardShimmer(modifier: Modifier = Modifier) {
    ShimmerBox(modifier = modifier.size(width = 136.dp, height = 180.dp))
}
