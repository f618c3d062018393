/*
 * On disposal, calls the callback with true, decrementing the provider's box count.
 */
package ui.shimmer

import androidx.compose.runtime.DisposableEffectResult

internal class ShimmerDisposableHandle(
    private val onShimmerEffect: (setCount: Boolean) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onShimmerEffect(true)
    }
}
