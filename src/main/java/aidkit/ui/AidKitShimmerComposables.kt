/*
 * Builds one composable lambda, created once and shared, that draws the aid kit screen's loading
 * placeholder on the screen background. It shows a full-width 322dp block with rounded bottom
 * corners, a short title bar, and three offer placeholder rows.
 */
package aidkit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shimmer.ShimmerBox
import theme.ScreenBackground

/**
 * Кэш Compose-лямбд для shimmer-состояния аптечки.
 */
internal object AidKitShimmerComposables {
    /**
     * The scroll modifier is attached but disabled, so the column may lay out taller than the
     * screen while the user cannot drag it.
     */
    internal val shimmerContent: @Composable l0.x_2.() -> Unit = {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState(), enabled = false)
                .background(ScreenBackground)
        ) {
            ShimmerBox(
                Modifier.fillMaxWidth().height(322.dp),
                RoundedCornerShape(bottomEnd = 32.dp, bottomStart = 32.dp)
            )
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The bar spans 40% of the padded width. Its top padding comes before the height,
                // so the 16dp gap sits outside the 24dp shimmer bar.
                ShimmerBox(Modifier.fillMaxWidth(0.4f).padding(top = 16.dp).height(24.dp))
                OfferShimmerItem()
                OfferShimmerItem()
                OfferShimmerItem()
            }
        }
    }
}
