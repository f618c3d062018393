/*
 * Scrolls a ScrollableState by a fixed delta from a suspend call.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollBy

internal class ScrollByCoroutine(
    private val scrollState: ScrollableState,
    private val delta: Float,
) {
    suspend fun scroll() {
        // The delta is negated, so a delta of 30 scrolls by -30.
        scrollState.scrollBy(-delta)
    }
}
