package app.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A screen model with a coroutine scope of its own (scopeFor: one per registry key); jobs launched
 * in scope end when the model is disposed or its screen's scopes are cleared.
 */
interface ScopedDelegate : Disposable {
    val scope: CoroutineScope
        get() = scopeFor()

    override fun dispose() {
        scope.cancel()
        onCleared()
    }

    fun onDismissed() {
        dispose()
    }
}
