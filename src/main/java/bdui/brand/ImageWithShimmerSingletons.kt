package bdui.brand

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

/**
 * Holds the shimmer lambdas once, so the same instances are passed on every recomposition.
 */
internal object ImageWithShimmerSingletons {
    // Placeholder box shown while the image is loading
    val placeholderBox: @Composable BoxScope.() -> Unit = {
        ShimmerBox(
            Modifier
                .fillMaxWidth()
                .height(height = 100.dp)
                .padding(horizontal = 16.dp),
            RoundedCornerShape(size = 16.dp),
        )
    }
    /**
     * Wraps the box-scoped placeholder in a provider so it can be passed where a plain composable
     * is expected.
     */
    val placeholder: @Composable () -> Unit = {
        ShimmerProvider(content = placeholderBox)
    }
}
