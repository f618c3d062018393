/*
 * Draws a loading placeholder for a hot key. It is a column, centered horizontally, that stacks a
 * shimmering rounded square, a fixed gap and a shimmering text bar. All sizes come from
 * ShimmerDimens.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun HotKeyShimmer(modifier: Modifier = Modifier) {
    // The column is exactly as wide as the icon, so fillMaxWidth makes the text bar the icon's
    // width. Both shimmering shapes are clipped with the same corner radius before the shimmer is
    // applied.
    Column(
        modifier = modifier.width(ShimmerDimens.iconSize.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ярлык
        Spacer(
            modifier = Modifier
                .size(ShimmerDimens.iconSize.dp)
                .clip(shape = RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                .shimmerEffect()
        )
        // Отступ
        Spacer(
            modifier = Modifier.height(ShimmerDimens.iconTextSpacing.dp)
        )
        // Текст
        Spacer(
            modifier = Modifier
                .height(ShimmerDimens.textHeight.dp)
                .clip(shape = RoundedCornerShape(ShimmerDimens.cornerRadius.dp))
                .shimmerEffect()
                .fillMaxWidth()
        )
    }
}
