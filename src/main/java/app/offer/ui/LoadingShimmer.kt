/*
 * Draws a fixed column of shimmer placeholder blocks shaped like an offer page: a 343 dp block on
 * top, then bars of falling widths and heights separated by 8 to 24 dp gaps. All blocks sit inside
 * one ShimmerProvider, and the layout never changes with any input.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

@Composable
fun LoadingShimmerBox(modifier: Modifier) {
    // The provider always fills the width and ignores the caller's modifier.
    ShimmerProvider(modifier = Modifier.fillMaxWidth()) {
        Column (modifier = Modifier) {
        ShimmerBox(modifier = Modifier.fillMaxWidth().height(343.dp))
        // From here on, each spacer and box extends the caller's modifier, so anything it carries,
        // such as padding, is applied to every one of them. The first box does not get it.
        Spacer(modifier = modifier.height(16.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth(0.5f).height(40.dp))
        Spacer(modifier = modifier.height(8.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth(0.8f).height(28.dp))
        Spacer(modifier = modifier.height(8.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth(0.6f).height(28.dp))
        Spacer(modifier = modifier.height(16.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth(0.4f).height(28.dp))
        Spacer(modifier = modifier.height(24.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth().height(80.dp))

        Spacer(modifier = modifier.height(24.dp))

        ShimmerBox(modifier = modifier.fillMaxWidth(0.6f).height(28.dp))
        Spacer(modifier = modifier.height(24.dp))
        ShimmerBox(modifier = modifier.fillMaxWidth(0.9f).height(16.dp))
    }
    }
}
