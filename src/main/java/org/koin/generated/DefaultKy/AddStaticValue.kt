package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.withLock

/**
 * Adds [name] to the registry's static values while holding its mutex.
 */
internal suspend fun addStaticValue(
    registry: ElkCustomElementRegistry,
    name: String
) {
    // The check and emit run under the mutex so concurrent callers cannot add the same name twice.
    registry.mutex.withLock {
        val current = registry.staticValues.value
        if (name !in current) {
            registry.staticValues.emit(current + name)
        }
    }
}
