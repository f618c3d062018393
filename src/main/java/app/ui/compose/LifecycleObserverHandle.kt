/*
 * Holds what the lifecycle-observing effect must undo. On dispose it runs the caller's onDispose
 * first and then detaches the observer from its lifecycle.
 */
package app.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverHandle(
    private val onDispose: () -> Unit,
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
        lifecycle.removeObserver(observer)
    }
}
