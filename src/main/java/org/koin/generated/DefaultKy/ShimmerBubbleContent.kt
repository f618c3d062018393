/*
 * Draws a full-width Spacer with the shimmer effect as a loading placeholder. It is declared as a
 * ColumnScope extension, so it can be invoked only inside a column scope.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import sid.sdk.ui.utils.extensions.shimmerEffect

/**
 * Шиммер-заглушка во всю ширину внутри BubbleContainer
 */
internal object ShimmerBubbleContent  {
    @Composable
    operator fun ColumnScope.invoke() {
        Spacer(
            Modifier
                .fillMaxWidth()
                .shimmerEffect()
        )
    }
}
