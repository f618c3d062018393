/*
 * Lets a DisposableEffect release the given CartItem tracker when the effect is disposed.
 */
package aidkit

import androidx.compose.runtime.DisposableEffectResult
import tracking.CartItem

class OfferTrackerDisposable(
    private val tracker: CartItem
) : DisposableEffectResult {
    override fun dispose() = tracker.release()
}
