/*
 * Registers a CoroutinesEngine in the scope's extension registry under the key "coroutine-engine"
 * and reads it back by that key.
 */
package app.extensions

import app.flow.KoinApplication
import app.flow.ScopeRegistry
import app.koin.coroutines.CoroutinesEngine
import kotlinx.coroutines.CoroutineDispatcher

fun KoinApplication.installCoroutineEngine(
    dispatcher: CoroutineDispatcher
) {
    val ext = scope.extensions

    // An engine that is already registered is kept as it is, and its dispatcher is not replaced.
    if (ext.extensions["coroutine-engine"] is CoroutinesEngine) return

    ext.register(
        "coroutine-engine",
        CoroutinesEngine(dispatcher)
    )
}

/**
 * Throws if the key is missing or holds another type.
 */
val ScopeRegistry.coroutineEngine: CoroutinesEngine
    get() =
        extensions.extensions["coroutine-engine"] as? CoroutinesEngine
            ?: throw IllegalStateException("Koin extension 'coroutine-engine' not found.")
