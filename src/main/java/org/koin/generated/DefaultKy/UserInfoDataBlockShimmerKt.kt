/*
 * Draws a shimmer placeholder for a labelled data block: a label-sized bar, a gap, then a
 * value-sized bar, all sized by ShimmerDimens.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun UserInfoDataBlockShimmer(
    modifier: Modifier = Modifier,
) {
    // Both bars share this corner radius, and clipping comes before shimmerEffect in each chain,
    // so whatever the effect draws is bounded by the rounded shape.
    val cornerShape = ShimmerDimens.shimmerCornerRadius.dp

    Column(modifier) {
        Spacer(
            modifier = Modifier
                .width(ShimmerDimens.dataBlockLabelWidth.dp)
                .height(ShimmerDimens.dataBlockLabelHeight.dp)
                .clip(RoundedCornerShape(cornerShape))
                .shimmerEffect()
        )
        // A height-only spacer gives the vertical gap between the label bar and the value bar.
        Spacer(modifier = Modifier.height(ShimmerDimens.dataBlockSpacing.dp))
        Spacer(
            modifier = Modifier
                .width(ShimmerDimens.dataBlockValueWidth.dp)
                .height(ShimmerDimens.dataBlockValueHeight.dp)
                .clip(RoundedCornerShape(cornerShape))
                .shimmerEffect()
        )
    }
}
