package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

// Kotlin source of ComposableScreen.java (its decompiled form, which Java cannot build: the Dp calls are name-mangled).
object ComposableScreen {
    /**
     * Shimmer card; an omitted modifier is the default modifier.
     */
    @Composable
    fun InfoCardShimmer(modifier: Modifier = Modifier) {
        // Applies the height, full width and a rounded clip, then the shimmer effect.
        Spacer(
            modifier
                .height(ShimmerDimens.infoCardShimmerHeight.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                .shimmerEffect()
        )
    }
}
