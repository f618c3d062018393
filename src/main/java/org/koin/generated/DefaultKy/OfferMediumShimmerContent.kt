/*
 * Draws the loading placeholder for a medium offer card. OfferMediumShimmer wraps a bubble of the
 * given colour, at least offerCardMinHeight tall, around an OfferMediumShimmerContent instance.
 * That instance's invoke lays out two shimmering text bars in a weighted column beside a
 * shimmering image block. The content class is a composable function object taking ColumnScope,
 * which lets it go straight into the bubble's content slot. Its modifier field styles only the two
 * text bars, and every other element starts from a fresh Modifier.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Loading placeholder of the medium offer card: the offer card's bubble in [color] holding
 * [OfferMediumShimmerContent].
 */
@Composable
fun OfferMediumShimmer(modifier: Modifier = Modifier, color: Color) {
    // The caller's modifier gets full width and the minimum height here, but the content receives
    // a plain Modifier, so caller modifiers never reach the bars.
    DrawBubbleContainer(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ShimmerDimens.offerCardMinHeight.dp),
        color = color,
        cornerRadius = ShimmerDimens.offerCardCornerRadius.dp,
        content = OfferMediumShimmerContent(Modifier)
    )
}

/**
 * Inside the row, the text column's weight of 1.53 against the image's weight of 1 gives the text
 * about 60% of the width (1.53 / 2.53). The modifier passed in is applied only to the two bar
 * Spacers.
 */
class OfferMediumShimmerContent(
    val modifier: Modifier,
) : @Composable (ColumnScope) -> Unit {
    /**
     * Composable lambda body: a placeholder row of two text lines beside an image placeholder,
     * laid out like the offer's front side.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Outer box filling the available width
        Box(modifier = Modifier.fillMaxWidth()) {
            // Row holding the text placeholders and the image placeholder
            Row(modifier = Modifier.fillMaxWidth()) {
                // Weighted column with the padded text block
                Column(
                    modifier = Modifier
                        .weight(1.53f)
                        .padding(
                            start = ShimmerDimens.offerTextStartPadding.dp,
                            top = ShimmerDimens.offerVerticalPadding.dp,
                            end = ShimmerDimens.offerEndPadding.dp,
                            bottom = ShimmerDimens.offerVerticalPadding.dp
                        )
                ) {
                    // Inner column with the two text line placeholders
                    Column(modifier = Modifier.weight(1f, true).padding(end = 44.dp)) {
                        // The inner column is weighted to fill the text column's height and keeps
                        // 44 dp clear at its end, so the bars stop short of the image block.
                        Spacer(modifier = Modifier.height(ShimmerDimens.offerTitleTopSpacing.dp))
                        // The first bar is 20 dp tall. Clip precedes shimmerEffect, so whatever
                        // that modifier draws is cut to the rounded shape.
                        Spacer(
                            modifier = modifier
                                .height(20.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(ShimmerDimens.shimmerCornerRadius.dp))
                                .shimmerEffect()
                        )
                        // The same offerTextSpacing gap is used between the bars and again below
                        // the second bar.
                        Spacer(modifier = Modifier.height(ShimmerDimens.offerTextSpacing.dp))
                        // The second bar is 32 dp, taller than the first.
                        Spacer(
                            modifier = modifier
                                .height(32.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(ShimmerDimens.shimmerCornerRadius.dp))
                                .shimmerEffect()
                        )
                        // This trailing gap keeps space below the second bar inside the weighted
                        // column.
                        Spacer(modifier = Modifier.height(ShimmerDimens.offerTextSpacing.dp))
                    }
                }

                // Image placeholder next to the text block
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .sizeIn(
                            minWidth = ShimmerDimens.offerBubbleWidth.dp,
                            minHeight = ShimmerDimens.offerBubbleMinHeight.dp,
                            maxWidth = ShimmerDimens.offerBubbleWidth.dp
                        )
                        .padding(ShimmerDimens.offerVerticalPadding.dp)
                        .clip(RoundedCornerShape(ShimmerDimens.offerBubbleCornerRadius.dp))
                        .shimmerEffect()
                )
            }
        }
    }
}
