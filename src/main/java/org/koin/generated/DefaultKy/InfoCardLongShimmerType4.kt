package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Loading placeholder of the type-4 long info card: a full-width bubble in [color] with the bubble
 * shimmer inside. Source form of the compiled InfoCardLongShimmerType4 (InfoCardLongShimmerType4.java).
 */
@Composable
fun InfoCardLongShimmerType4(color: Color = Color.screenBackground(), modifier: Modifier = Modifier) {
    DrawBubbleContainer(modifier.fillMaxWidth(), color, ShimmerDimens.dimen109.dp) {
        BubbleContainerShimmerLambda()
    }
}
