package offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The placeholder of one offer row while the list loads: the image square beside name and price bars. */
@Composable
fun OfferItemShimmer(modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        ShimmerBox(modifier = Modifier.size(80.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ShimmerBox(modifier = Modifier.fillMaxWidth().height(16.dp))
            ShimmerBox(modifier = Modifier.fillMaxWidth(0.6f).height(16.dp))
            ShimmerBox(modifier = Modifier.fillMaxWidth(0.3f).height(24.dp))
        }
    }
}
