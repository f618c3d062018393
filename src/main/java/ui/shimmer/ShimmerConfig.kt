/*
 * Values a provider shares with its boxes: size, direction, band length, count callback.
 */
package ui.shimmer

import androidx.compose.ui.unit.IntSize

internal data class ShimmerConfig(
    val durationMillis: Int,
    val containerSize: IntSize,
    val dx: Float,
    val dy: Float,
    val shimmerLength: Float,
    val onShimmerEffect: (setCount: Boolean) -> Unit,
)
