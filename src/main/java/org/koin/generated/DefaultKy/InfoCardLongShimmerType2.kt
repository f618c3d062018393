package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Loading placeholder of the type-2 long info card: a full-width bubble in [color] holding the
 * shared shimmer bars (ShimmerContentHolder's content). Source form of the compiled
 * InfoCardShimmers.InfoCardLongShimmerType2.
 */
@Composable
fun InfoCardLongShimmerType2(color: Color = Color.screenBackground(), modifier: Modifier = Modifier) {
    DrawBubbleContainer(modifier.fillMaxWidth(), color, ShimmerDimens.radius.dp) {
        ShimmerBubbleContentLambda2.instance(this)
    }
}
