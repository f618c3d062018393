package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Shimmer placeholder for a long info card: a padded row with two shimmering bars and a badge
 * placeholder, followed by a divider.
 */
@Composable
fun InfoCardLongShimmer(modifier: Modifier = Modifier) {
    // Caller's modifier applies to the whole column, including the divider below the row.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ShimmerDimens.padding.dp,
                    end = ShimmerDimens.endPadding.dp,
                    top = ShimmerDimens.padding.dp,
                    bottom = ShimmerDimens.padding.dp,
                ),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        ) {
            // Left group: first bar with the badge placeholder next to it
            Row {
                Spacer(modifier = Modifier
                    .width(ShimmerDimens.firstLineWidth.dp)
                    .height(ShimmerDimens.firstLineHeight.dp)
                    .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                    .shimmerEffect())
                // The click arrow stands beside the first bar, as on a loaded card.
                ElkSectionRenderer.render(this, true, Modifier.padding(start = ShimmerDimens.arrowSpacing.dp), Color.descriptionColor)
            }
            Spacer(modifier = Modifier
                .width(width = ShimmerDimens.secondLineWidth.dp)
                .height(height = ShimmerDimens.secondLineHeight.dp)
                .clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                .shimmerEffect())
        }
        // Drawn outside the padded row so it spans the full column width.
        drawDivider()
    }
}
