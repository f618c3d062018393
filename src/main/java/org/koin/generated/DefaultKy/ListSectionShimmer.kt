/*
 * Draws a loading placeholder for a list section. It shows a title bar and a value bar on one row,
 * a vertical gap, and then three stacked ItemDataButtonBlockShimmer rows. Sizes come from Dimens,
 * and each bar is clipped to rounded corners before the shimmer effect is drawn.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
fun ListSectionShimmer(modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // SpaceBetween pushes the title bar to the start and the value bar to the end of the
        // full-width row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Absolute.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Padding comes after width, so the end gap sits inside sectionTitleWidth: the visible
            // shimmer is sectionTitleWidth minus sectionSpacing wide.
            Spacer(modifier = Modifier.height(Dimens.sectionTitleHeight).width(Dimens.sectionTitleWidth).padding(end = Dimens.sectionSpacing).clip(RoundedCornerShape(Dimens.shimmerCornerRadius)).shimmerEffect())
            Spacer(modifier = Modifier.height(Dimens.sectionValueHeight).width(Dimens.sectionValueWidth).clip(RoundedCornerShape(Dimens.shimmerCornerRadius)).shimmerEffect())
        }
        // The same sectionSpacing value separates the header row from the item rows.
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        Column(modifier = Modifier) {
            ItemDataButtonBlockShimmer()
            ItemDataButtonBlockShimmer()
            ItemDataButtonBlockShimmer()
        }
    }
}
