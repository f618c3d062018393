/*
 * Fills the column's width with an empty spacer drawn with a shimmer effect, as a loading
 * placeholder inside a column.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
fun ColumnScope.BubbleContainerShimmerLambda() {
    Spacer(Modifier.fillMaxWidth().shimmerEffect())
}
