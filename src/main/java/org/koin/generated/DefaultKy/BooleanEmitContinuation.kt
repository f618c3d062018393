package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

// Publishes the captured flag into the store's shared flow.
class BooleanEmitContinuation(
    private val owner: RamConfigStore,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow accepts the flag.
     */
    public override suspend fun invoke(scope: CoroutineScope) {
        owner.savedFlag.emit(enabled)
    }
}
