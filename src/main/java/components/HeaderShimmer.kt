package components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The placeholder of a list's header (its title line) while the list loads. */
@Composable
fun HeaderShimmer() {
    ShimmerBox(Modifier.padding(16.dp).width(160.dp).height(20.dp))
}
