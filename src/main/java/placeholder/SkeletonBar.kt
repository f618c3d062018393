package placeholder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** The loading placeholder of a full-width bar (a search field or a title row). */
object SkeletonBar {
    @Composable
    fun draw(modifier: Modifier = Modifier) {
        ShimmerBox(modifier = modifier.fillMaxWidth().height(40.dp), shape = RoundedCornerShape(12.dp))
    }
}
