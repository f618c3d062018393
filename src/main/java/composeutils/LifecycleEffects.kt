/*
 * Adds a lifecycle observer to the current LifecycleOwner while this composable is in the
 * composition. The observer is removed when the composable leaves or when the owner changes.
 */
package composeutils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs the given callbacks on the composition owner's resume and pause. */
@Composable
fun LifecycleEffects(onResume: () -> Unit = {}, onPause: () -> Unit = {}) {
    val owner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest lambdas without being registered
    // again on each recomposition. The effect restarts only when the owner changes.
    val resume by rememberUpdatedState(onResume)
    val pause by rememberUpdatedState(onPause)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume()
                Lifecycle.Event.ON_PAUSE -> pause()
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
