package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import l0.i0_2
import l0.z3_2
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Шиммер-заглушка во всю ширину внутри BubbleContainer
 */
internal object ShimmerBubbleContent  {
    @Composable
    operator fun i0_2.invoke() {
        // fillMaxWidth makes the shimmer span the bubble's width, and shimmerEffect is applied
        // after the size is set.
        z3_2.a(
            Modifier
                .fillMaxWidth()
                .shimmerEffect()
        )
    }
}
