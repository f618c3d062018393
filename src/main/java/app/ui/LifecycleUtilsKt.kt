package app.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [block] in the lifecycle scope, running it each time the lifecycle reaches
 * [state] and cancelling it when the lifecycle drops below [state].
 */
fun androidx.lifecycle.LifecycleOwner.launchRepeatingOnState(
    state: androidx.lifecycle.Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    // repeatOnLifecycle suspends until the lifecycle is destroyed, so it needs its own launched
    // coroutine. Each time the lifecycle re-enters the state, the block starts fresh.
    lifecycleScope.launch {
        this@launchRepeatingOnState.repeatOnLifecycle(state, block)
    }
}

/**
 * A convenience extension function for LifecycleOwner that specifically repeats the given
 * suspend function [block] while the lifecycle is in the RESUMED state.
 */
fun androidx.lifecycle.LifecycleOwner.launchRepeatingWhenResumed(
    block: suspend CoroutineScope.() -> Unit
) {
    launchRepeatingOnState(androidx.lifecycle.Lifecycle.State.RESUMED, block)
}

/**
 * Launches the given suspend function [block] when the lifecycle is in the RESUMED state
 * and automatically cancels it when the lifecycle transitions to PAUSED or DESTROYED.
 * */
fun androidx.lifecycle.LifecycleOwner.launchRepeatingOnResumedInline(
    block: suspend CoroutineScope.() -> Unit
) {
    // Behaves like launchRepeatingWhenResumed, but calls repeatOnLifecycle directly instead of
    // going through launchRepeatingOnState.
    lifecycleScope.launch {
        this@launchRepeatingOnResumedInline.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED, block)
    }
}
