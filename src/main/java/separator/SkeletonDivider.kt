package separator

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The loading placeholder of the thin vertical separator between two offer cards. */
object SkeletonDivider {
    @Composable
    fun draw(modifier: Modifier = Modifier) {
        ShimmerBox(modifier = modifier.width(1.dp).height(200.dp))
    }
}
