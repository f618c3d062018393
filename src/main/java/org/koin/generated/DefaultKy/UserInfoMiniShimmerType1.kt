/*
 * Draws a loading placeholder for a compact user row: a round shimmering avatar, a gap, then two
 * shimmering rounded bars stacked in a column that takes the rest of the row's width. Every size
 * comes from SdkDp, so the placeholder is resized there.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * UserInfoMiniShimmerType1
 *
 * @param modifier The modifier to be applied to the layout.
 *
 * @suppress
 */
@Composable
fun UserInfoMiniShimmerType1(
    modifier: Modifier = Modifier,
) {

    // Only this outer column gets the caller's modifier. Every inner element starts from a fresh
    // Modifier.
    Column(
        modifier = modifier
    ) {
        // Each placeholder is clipped before shimmerEffect is applied, so the shimmer is drawn
        // only inside the circle or rounded shape. Swapping the two would let it paint the full
        // rectangle.
        Row(
            modifier = Modifier
        ) {
            //avatar
            Spacer(
                modifier = Modifier
                    .size(SdkDp.avatarSize)
                    .clip(CircleShape)
                    .shimmerEffect()
            )
            // size sets width and height alike, so this spacer adds gapSize of horizontal space
            // between the avatar and the text column.
            Spacer(modifier = Modifier.size(SdkDp.gapSize))
            //text
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
            ) {

                //line
                Spacer(
                    modifier = Modifier
                        .width(SdkDp.lineWidth)
                        .height(SdkDp.lineHeight)
                        .clip(RoundedCornerShape(SdkDp.cornerRadius))
                        .shimmerEffect()
                )
                // Vertical gap between the two bars. size also gives it gapHeight of width, which
                // does not change the bars' own widths.
                Spacer(modifier = Modifier.size(SdkDp.gapHeight))
                Spacer(
                    modifier = Modifier
                        .width(SdkDp.textWidth)
                        .height(SdkDp.textHeight)
                        .clip(RoundedCornerShape(SdkDp.cornerRadius))
                        .shimmerEffect()
                )
            }
        }
    }
}
