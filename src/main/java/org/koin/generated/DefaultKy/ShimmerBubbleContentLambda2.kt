/*
 * Draws a shimmering loading placeholder for a bubble, followed by a divider. The placeholder is
 * one padded, full-width row with a bar at each edge, and the right side also carries an
 * ElkSectionRenderer element. All sizes, paddings and corner radii come from ShimmerDimens, so the
 * layout is changed there.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

class ShimmerBubbleContentLambda2 {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Absolute.SpaceBetween keeps the first bar at the left and the inner row at the right
        // whatever the layout direction. Each bar is clipped before shimmerEffect so the shimmer
        // keeps its rounded corners, and the `this` passed to ElkSectionRenderer.render is the
        // inner RowScope.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = ShimmerDimens.padding.dp,
                    top = ShimmerDimens.padding.dp,
                    end = ShimmerDimens.endPadding.dp,
                    bottom = ShimmerDimens.padding.dp,
                ),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = {
                Spacer(
                    modifier = Modifier.height(ShimmerDimens.firstBarHeight.dp)
                        .width(ShimmerDimens.firstBarWidth.dp)
                        .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                        .shimmerEffect(),
                )

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        Spacer(
                            modifier = Modifier.height(ShimmerDimens.secondBarHeight.dp)
                                .width(ShimmerDimens.secondBarWidth.dp)
                                .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                                .shimmerEffect(),
                        )

                        ElkSectionRenderer.render(this, true, Modifier.padding(start = ShimmerDimens.arrowSpacing.dp), Color.descriptionColor)
                    },
                )
            },
        )

        // Emitted after the row, so the divider follows it in the caller's column.
        drawDivider()
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val instance = ShimmerBubbleContentLambda2()
    }
}
