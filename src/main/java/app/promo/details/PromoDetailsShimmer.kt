package app.promo.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

/*
 * The Kotlin form of the decompiled PromoPlaceholder.java (PromoDetailsShimmer: PromoDetailsShimmer,
 * PromoLoadingItem, InfoLoadingItem), which is written against obfuscated Compose internals; same
 * layout, under the names the promotion page and ShimmerSingletons call.
 */

/** The promotion page while it loads: the shimmer over ShimmerSingletons' placeholder. */
@Composable
fun PromoPlaceholder() = ShimmerProvider(content = ShimmerSingletons.shimmerLambda)

/** One product row (PromoLoadingItem): a 152dp picture column, then a title bar and two text bars. */
@Composable
fun ShimmerSection() {
    Row(modifier = Modifier.padding(top = 16.dp)) {
        ShimmerBox(modifier = Modifier.width(152.dp))
        Column(modifier = Modifier.weight(1f).padding(horizontal = 4.dp)) {
            ShimmerBox(modifier = Modifier.fillMaxWidth(0.6f).height(14.dp))
            ShimmerBox(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(12.dp))
            ShimmerBox(modifier = Modifier.fillMaxWidth().padding(top = 4.dp).height(12.dp))
        }
    }
}

/** The legal note at the bottom (InfoLoadingItem): a short 16dp title bar, then six full-width 10dp bars. */
@Composable
fun ShimmerBottomSection() {
    Column(modifier = Modifier.padding(top = 32.dp)) {
        ShimmerBox(modifier = Modifier.fillMaxWidth(0.4f).height(16.dp))
        ShimmerBox(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(10.dp))
        repeat(5) { ShimmerBox(modifier = Modifier.fillMaxWidth().padding(top = 2.dp).height(10.dp)) }
    }
}
