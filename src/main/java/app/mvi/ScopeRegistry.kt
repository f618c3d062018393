/*
 * Process-wide registry of disposables and of coroutine scopes stored with their cancel functions,
 * all keyed by string. stateFlow holds the current key used to name new scopes.
 */
package app.mvi

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

internal object ScopeRegistry {
    val disposables: MutableMap<String, Disposable> = ConcurrentHashMap()
    val scopeEntries: MutableMap<String, Pair<Any, (Any) -> Unit>> =
        ConcurrentHashMap()
    val stateFlow: MutableStateFlow<String?> = MutableStateFlow<String?>(value = null)

    /**
     * Matches by prefix, so holder key "a" also clears keys beginning "ab".
     */
    fun clearKeyScopes(holderKey: String) {
        disposables.keys.filter { key -> key.startsWith(holderKey) }.forEach { key ->
            disposables[key]?.onCleared()
            disposables.remove(key)
        }

        scopeEntries.keys
            .filter { key -> key.startsWith(holderKey) }
            .forEach { key ->
                scopeEntries[key]?.let { entry ->
                    val scope = entry.first
                    val cancel = entry.second
                    // The cancel function is stored with the scope because the map keeps the scope
                    // only as Any.
                    cancel(scope)
                }
                scopeEntries.remove(key)
            }
    }
}
