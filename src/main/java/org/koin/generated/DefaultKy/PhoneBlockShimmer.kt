/*
 * Draws the loading placeholder for the phone block. A full-width box holds one spacer whose size
 * and corner radius come from ShimmerDimens, in dp.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun PhoneBlockShimmer(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Because clip comes before shimmerEffect, whatever shimmerEffect draws stays inside the
        // rounded corners. align(Center) overrides the box's TopStart alignment for this child.
        Spacer(
            modifier = Modifier.height(ShimmerDimens.shimmerHeight.dp)
                .width(ShimmerDimens.shimmerWidth.dp)
                .clip(RoundedCornerShape(ShimmerDimens.shimmerCornerRadius.dp))
                .align(Alignment.Center)
                .shimmerEffect()
        )
    }
}
