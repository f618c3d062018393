/*
 * Draws a loading placeholder for a data-and-button block. It stacks, from the top, a blank row,
 * one shimmering rounded bar, another blank row and an inset divider. Every size comes from
 * ShimmerDimens and is converted to dp.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * The caller's modifier styles only the outer column; each child builds its own Modifier.
 */
@Composable
public fun ItemDataButtonBlockShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(ShimmerDimens.rowHeight.dp))

        // Padding comes before clip, so the rounded clip and the shimmer cover only the inset part
        // of the bar. The bar's height is taken from barWidth.
        Spacer(
            modifier = Modifier
                .height(ShimmerDimens.barWidth.dp)
                .fillMaxWidth()
                .padding(end = ShimmerDimens.endPadding.dp)
                .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                .shimmerEffect()
        )

        // This blank row matches the first, so the bar sits between equal gaps.
        Spacer(modifier = Modifier.height(ShimmerDimens.rowHeight.dp))

        drawDivider(
            modifier = Modifier
                .padding(start = ShimmerDimens.startPadding.dp, end = ShimmerDimens.dividerEndPadding.dp)
        )
    }
}
