package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs [onCreate] when the screen's lifecycle is created (at once when it already is) and [onDestroy] when it is destroyed. */
@Composable
fun OnLifecycleEvent(onCreate: () -> Unit = {}, onDestroy: () -> Unit = {}) {
    val owner = LocalLifecycleOwner.current
    val created = rememberUpdatedState(onCreate)
    val destroyed = rememberUpdatedState(onDestroy)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> created.value()
                Lifecycle.Event.ON_DESTROY -> destroyed.value()
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
