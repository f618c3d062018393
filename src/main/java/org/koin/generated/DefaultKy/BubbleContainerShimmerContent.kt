/*
 * Supplies a loading placeholder, run inside a caller's Column, that stands in for content: a top
 * row with a title block at the start and an icon block plus RowShimmer(true) at the end, then a
 * single line block below. Every block is a Spacer sized from ShimmerDimens, clipped to rounded
 * corners and given shimmerEffect.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Шиммер контент для компонента [BubbleContainer]
 */
public val BubbleContainerShimmerContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .heightIn(min = ShimmerDimens.minHeight)
            .fillMaxWidth()
            .align(alignment = Alignment.CenterHorizontally)
            .padding(
                start = ShimmerDimens.contentPadding,
                top = ShimmerDimens.contentPadding,
                end = ShimmerDimens.endPadding,
                bottom = ShimmerDimens.contentPadding,
            ),
    ) {
        // Absolute.SpaceBetween pins the title block to the left edge and the icon group to the
        // right, whatever the layout direction.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        ) {
            Spacer(
                modifier = Modifier
                    .height(ShimmerDimens.titleHeight)
                    .width(ShimmerDimens.titleWidth)
                    .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                    .shimmerEffect(),
            )
            Row {
                // clip comes before shimmerEffect so the effect is drawn inside the rounded
                // corners.
                Spacer(
                    modifier = Modifier
                        .height(ShimmerDimens.iconHeight)
                        .width(ShimmerDimens.iconWidth)
                        .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                        .shimmerEffect(),
                )
                RowShimmer(true)
            }
        }
        // Padding comes before height, so the gap sits outside the block: the line takes
        // endPadding plus lineHeight in all, and the shimmer covers only lineHeight.
        Spacer(
            modifier = Modifier
                .padding(top = ShimmerDimens.endPadding)
                .height(ShimmerDimens.lineHeight)
                .width(ShimmerDimens.lineWidth)
                .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                .shimmerEffect(),
        )
    }
}
