/*
 * Draws a loading placeholder for a message bubble inside a Column. It is a start-aligned row
 * holding a rounded shimmer block followed by shimmer text lines.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Эффект для пузырька сообщения
 */
internal object ShimmerBubbleContentLambda {
    @Composable
    fun ColumnScope.ShimmerBubbleContent() {
        // The minimum width is set before padding, so it includes the padding. The end side uses
        // paddingEnd while the other three use contentPadding. Alignment.Start is available only
        // through the ColumnScope receiver.
        Row(
            modifier =
                Modifier
                    .defaultMinSize(minWidth = ShimmerDimens.bubbleMinWidth)
                    .fillMaxHeight()
                    .align(Alignment.Start)
                    .padding(
                        start = ShimmerDimens.contentPadding,
                        top = ShimmerDimens.contentPadding,
                        end = ShimmerDimens.paddingEnd,
                        bottom = ShimmerDimens.contentPadding,
                    ),
        ) {
            Spacer(
                modifier =
                    Modifier
                        .height(height = ShimmerDimens.shimmerHeight)
                        .width(width = ShimmerDimens.shimmerWidth)
                        .clip(shape = RoundedCornerShape(size = ShimmerDimens.cornerRadius))
                        .shimmerEffect(),
            )
            ShimmerTextLines(true)
        }
    }
}
