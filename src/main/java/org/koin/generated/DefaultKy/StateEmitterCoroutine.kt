package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

/**
 * Reads the current root when run, not when created.
 */
class StateEmitterCoroutine(private val emitter: ElkViewModel, private val stateRef: MutableState<ELKRoot?>) {
    suspend fun invokeSuspend() {
        val elkRoot = stateRef.value
        // Reports the first-show intent once a root is loaded; without one there is nothing shown.
        emitter.onIntent(FirstShowEvent(elkRoot ?: return))
    }
}
