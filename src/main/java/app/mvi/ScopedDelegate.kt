package app.mvi

import kotlinx.coroutines.CoroutineScope

/**
 * A screen model with a coroutine scope (scopeFor: one per registry key, shared by the models of
 * that key); jobs launched in scope end when its screen's scopes are cleared.
 */
interface ScopedDelegate : Disposable {
    val scope: CoroutineScope
        get() = scopeFor()

    /** The scope is left running: cancelling it would stop the other models of its key too. */
    override fun dispose() {
        onCleared()
    }

    fun onDismissed() {
        dispose()
    }
}
