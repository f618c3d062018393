/*
 * Hands each Disposable a CoroutineScope cached in ScopeRegistry. Repeated calls that resolve to
 * the same key reuse one scope, and clearKeyScopes can later cancel it.
 */
package app.mvi

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Suppress("UNCHECKED_CAST")
public fun Disposable.scopeFor(): CoroutineScope {
    val registeredKey = ScopeRegistry.disposables.entries.firstOrNull { entry ->
        entry.value == this
    }?.key
    // A registered key is used as is. Otherwise the current key gets a suffix, so "home" becomes
    // "home:ScreenModelCoroutineScope". With neither, every caller shares the standalone key.
    val key = registeredKey ?: ScopeRegistry.stateFlow.value
        ?.let { currentKey ->
            "$currentKey:ScreenModelCoroutineScope"
        }
        ?: "standalone:ScreenModelCoroutineScope"

    return ScopeRegistry.scopeEntries
        .getOrPut(key) { (createScope(key) to ::cancelScope) as Pair<Any, (Any) -> Unit> }
        .first as CoroutineScope
}

/**
 * SupervisorJob keeps one failing child from cancelling its siblings. Main.immediate runs without
 * redispatch when already on the main thread.
 */
private fun createScope(key: String): CoroutineScope = CoroutineScope(
    context = SupervisorJob() +
        Dispatchers.Main.immediate +
        CoroutineName(key),
)

private fun cancelScope(scope: CoroutineScope) {
    scope.cancel()
}
