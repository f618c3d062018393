/*
 * Lets Compose code announce text for accessibility and run callbacks on lifecycle events of the
 * current LifecycleOwner. observeLifecycle opens a DisposableEffect that adds a
 * LifecycleEventObserver, and that observer sends each event to the matching callback. The
 * returned LifecycleObserverHandle undoes this when the effect leaves composition or the owner
 * changes. The ComposeEffects object forwards to the top-level function for callers who use the
 * qualified name.
 */
package app.ui.compose

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.AccessibilityAnnouncer

@Composable
fun announceResourceComposable(@StringRes resId: Int) {
    // This runs in the composition body, not in an effect, so the text is announced again on every
    // recomposition of the caller.
    AccessibilityAnnouncer.announce(LocalContext.current, stringResource(resId))
}

@Composable
fun announceTextComposable(text: String) = AccessibilityAnnouncer.announce(LocalContext.current, text)

@Composable
fun observeLifecycle(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDispose: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // The effect's only key is the owner. A new owner disposes the old observer and registers a
    // fresh one. Changed callback lambdas are not picked up, because the observer keeps the ones
    // captured at registration.
    DisposableEffect(lifecycleOwner) { registerLifecycleObserver(lifecycle, onCreate, onStart, onResume, onPause, onStop, onDispose) }
}

fun announceResource(context: Context, @StringRes resId: Int) {
    // Use this outside composition; it resolves the string through the given context instead of
    // stringResource.
    AccessibilityAnnouncer.announce(context, context.getString(resId))
}

private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycle: androidx.lifecycle.Lifecycle,
    onCreate: () -> Unit,
    onStart: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onStop: () -> Unit,
    onDispose: () -> Unit,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { owner, event -> dispatchLifecycleEvent(onCreate, onStart, onResume, onPause, onStop, owner, event) }
    // An observer added later still receives the events that bring it up to the current state.
    // Adding it while the owner is RESUMED fires onCreate, onStart and onResume straight away.
    lifecycle.addObserver(observer)
    return LifecycleObserverHandle(onDispose, lifecycle, observer)
}

private fun dispatchLifecycleEvent(
    onCreate: () -> Unit,
    onStart: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onStop: () -> Unit,
    @Suppress("UNUSED_PARAMETER") owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    // ON_DESTROY and ON_ANY fall into else and call nothing, so teardown work belongs in
    // onDispose.
    when (event) {
        Lifecycle.Event.ON_CREATE -> onCreate()
        Lifecycle.Event.ON_START -> onStart()
        Lifecycle.Event.ON_RESUME -> onResume()
        Lifecycle.Event.ON_PAUSE -> onPause()
        Lifecycle.Event.ON_STOP -> onStop()
        else -> Unit
    }
}

/** The qualified form callers write: ComposeEffects.observeLifecycle(onResume = { .. }). */
object ComposeEffects {
    @Composable
    fun observeLifecycle(
        onCreate: () -> Unit = {},
        onStart: () -> Unit = {},
        onResume: () -> Unit = {},
        onPause: () -> Unit = {},
        onStop: () -> Unit = {},
        onDispose: () -> Unit = {},
    ) = app.ui.compose.observeLifecycle(onCreate, onStart, onResume, onPause, onStop, onDispose)
}
