package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

// Publishes the captured stand into the storage's shared flow.
class FlowEmitContinuation2(
    private val flow: StandRamStorage,
    private val value: ValueHolder,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow accepts the value, so this runs inside a coroutine launched with
        // this object as its body.
        flow.mutableOidcStand.emit(value)
    }
}
